package com.tencent.wemeet.sdk.base

import android.app.Dialog
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog

/**
 * Builds the alerts a page's view model asks for as native dialogs on that page; the user's
 * answer goes back to the core through the callback handle.
 */
class BaseAlertHandler(private val activity: BaseActivity) : StatefulViewModel.UIAlertHandler() {
    override fun onBuild(param: Variant.Map, callback: Long): Dialog? {
        if (activity.isFinishing) return null
        return WmNativeDialog(activity).makeNativeDialog(param, activity, InteractiveHandler(callback))
    }
}
