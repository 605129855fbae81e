/*
 * Wraps a system toast built around a custom view and shows it through the WmToast interface.
 * makeText builds the toast; show passes a BadTokenException to the listener set with
 * setBadTokenListener, which returns the wrapper so the calls chain.
 */
package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Toast

/**
 * A system toast that survives the window-token crash of Android 7.1: a BadTokenException thrown
 * while showing goes to the BadTokenListener instead of the app.
 */
internal class ToastCompat private constructor(private val toast: Toast) : WmToast {

    private var badTokenListener: BadTokenListener? = null

    fun setBadTokenListener(listener: BadTokenListener): ToastCompat {
        badTokenListener = listener
        return this
    }

    override fun show() {
        try {
            toast.show()
        } catch (e: WindowManager.BadTokenException) {
            // With no listener set the exception is swallowed and the toast simply does not
            // appear.
            badTokenListener?.onBadTokenCaught(toast)
        }
    }

    override fun cancel() = toast.cancel()

    companion object {
        @Suppress("DEPRECATION")
        fun makeText(
            context: Context,
            layout: View,
            duration: Int,
            gravity: Int,
            offsetX: Int,
            offsetY: Int
        ): ToastCompat {
            val toast = Toast(context).apply {
                view = layout
                setDuration(duration)
                setGravity(gravity, offsetX, offsetY)
            }
            return ToastCompat(toast)
        }
    }
}
