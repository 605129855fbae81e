/*
 * Turns a view model's alert request into a progress dialog on the page that cannot be cancelled,
 * or into no dialog at all once the page is finishing.
 */
package com.tencent.wemeet.sdk.base

import android.app.Dialog
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.uikit.dialog.WmProgressDialog

/**
 * Builds the loading dialog a page's view model asks for; its text is "loading_wording".
 */
class LoadingUiHandler(private val activity: BaseActivity) : StatefulViewModel.UIAlertHandler() {
    override fun onBuild(param: Variant.Map, callback: Long): Dialog? {
        // Returning null means no dialog is built over a page that is closing.
        if (activity.isFinishing) return null
        val text = if (param.has("loading_wording")) param.getString("loading_wording") else ""
        return WmProgressDialog(activity).apply {
            content = text
            // A missing or blank wording shows the spinner alone, without text.
            showTextContent = text.isNotBlank()
            setCancelable(false)
        }
    }
}
