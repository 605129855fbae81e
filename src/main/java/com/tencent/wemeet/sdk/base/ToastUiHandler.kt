/*
 * Turns a view model's alert request into a toast on the page instead of a dialog.
 */
package com.tencent.wemeet.sdk.base

import android.app.Dialog
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.toast.WmToast

/**
 * Shows the toasts a page's view model asks for ("toast_content", "toast_duration") on that page.
 */
class ToastUiHandler(private val activity: BaseActivity, private val vm: StatefulViewModel) : StatefulViewModel.UIAlertHandler() {
    override fun onBuild(param: Variant.Map, callback: Long): Dialog? {
        if (param.has("toast_content")) {
            // toast_duration is converted by WmToast.toDurationType; without it the toast is
            // short. A request without toast_content shows nothing.
            val duration = if (param.has("toast_duration")) WmToast.toDurationType(param.getInt("toast_duration")) else android.widget.Toast.LENGTH_SHORT
            activity.showToast(param.getString("toast_content"), duration)
        }
        // No dialog is ever built, so the caller always gets null.
        return null
    }
}
