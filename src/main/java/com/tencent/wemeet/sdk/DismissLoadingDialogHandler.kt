/*
 * Dismisses the shared loading dialog when a property change arrives, but only if the top
 * activity's simple class name matches the one ShowLoadingDialogHandler recorded when it showed
 * the dialog.
 */
package com.tencent.wemeet.sdk

import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

class DismissLoadingDialogHandler: StatefulViewModel.PropChangedHandler {
    override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
        (AppGlobals.topActivity as? AppCompatActivity)?.let {
            if (it::class.java.simpleName == AppInitializer.launchDialogActivityName) {
                AppInitializer.dialog?.dismiss()
            }
        }
        // The reference is cleared in every case, even when no dismiss happened.
        AppInitializer.dialog = null
    }
}
