package com.tencent.wemeet.sdk.appcommon

import android.app.Dialog

/**
 * The answer channel of an alert the core asked for: [interactive] tells the core which button
 * (action) the user chose, with optional data such as checkbox states. A button closes the alert;
 * a checkbox or link tap (action 4, see PrivacyDialogUtils) leaves it open.
 */
class InteractiveHandler(private val callback: Long) {

    @JvmOverloads
    fun interactive(dialog: Dialog?, action: Int, data: Variant = Variant.NULLPTR) {
        if (action != 4) dialog?.dismiss()
        nativeInteractive(callback, action, data)
    }

    companion object {
        @JvmStatic
        private external fun nativeInteractive(callback: Long, action: Int, data: Variant)
    }
}
