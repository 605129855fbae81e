/*
 * Builds the privacy dialog when the view model asks for an alert. It wraps the native callback
 * handle in an InteractiveHandler and passes it, together with the params, to PrivacyDialogUtils.
 */
package com.tencent.wemeet.sdk.privacy

import android.app.Dialog
import android.content.Context
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

class PrivacyUIAlertHandler(val ctx: Context) : StatefulViewModel.UIAlertHandler() {
    override fun onBuild(param: Variant.Map, callback: Long): Dialog {
        val interactiveHandler = InteractiveHandler(callback)
        return PrivacyDialogUtils.makePrivacyNativeDialog(ctx, param, interactiveHandler)
    }
}
