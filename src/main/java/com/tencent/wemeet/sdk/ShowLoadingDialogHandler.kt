/*
 * Shows the shared loading dialog on the top activity when it is an AppCompatActivity, recording
 * that activity's simple class name so DismissLoadingDialogHandler can match it later.
 */
package com.tencent.wemeet.sdk

import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant

class ShowLoadingDialogHandler : StatefulViewModel.PropChangedHandler {
    override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
        (AppGlobals.topActivity as? AppCompatActivity)?.let {
            AppInitializer.launchDialogActivityName = it::class.java.simpleName
            AppInitializer.dialog?.cancelIconClickCallback = CancelIconClickCallback
            // Back presses and outside taps do not cancel it; the cancel icon goes through
            // CancelIconClickCallback instead, and nothing happens if dialog is null.
            AppInitializer.dialog?.isCancelable = false
            AppInitializer.dialog?.show(it.supportFragmentManager, "dialog")
        }
    }
}
