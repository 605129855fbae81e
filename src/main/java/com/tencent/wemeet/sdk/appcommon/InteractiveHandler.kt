package com.tencent.wemeet.sdk.appcommon

import android.app.Dialog

/**
 * The answer channel of an alert the core asked for: [interactive] closes the alert and tells the
 * core which button (action) the user chose, with optional data such as checkbox states.
 */
class InteractiveHandler(private val callback: Long) {

    @JvmOverloads
    fun interactive(dialog: Dialog?, action: Int, data: Variant = Variant.NULLPTR) {
        dialog?.dismiss()
        nativeInteractive(callback, action, data)
    }

    companion object {
        @JvmStatic
        private external fun nativeInteractive(callback: Long, action: Int, data: Variant)
    }
}
