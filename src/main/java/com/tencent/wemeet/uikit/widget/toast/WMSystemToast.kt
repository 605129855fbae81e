/*
 * Shows a toast through the platform Toast class, with a horizontal or vertical toast view set as
 * its custom view and centred on screen. show() and dismiss() only pass through to that Toast.
 */
package com.tencent.wemeet.uikit.widget.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * 基于系统 toast 实现的 toast
 */
class WMSystemToast(
    private val context: Context,
    private val text: String,
    durationMs: Long,
    private val loading: Boolean,
    @WMToast.ToastOrientation private val orientation: Int
) : WMToast {
    /**
     * Toast accepts only two lengths, so durationMs is mapped to one of them. For example, the
     * default 3000 ms gives LENGTH_LONG, while 2000 ms or less gives LENGTH_SHORT.
     */
    private val duration: Int = if (durationMs > SHORT_DURATION_MS) {
        Toast.LENGTH_LONG
    } else {
        Toast.LENGTH_SHORT
    }

    private val toast = Toast(context)

    init {
        val toastView = if (orientation == WMToast.HORIZONTAL) {
            WMHorizontalToastView(context, text, loading)
        } else {
            WMVerticalToastView(context, text)
        }
        toast.view = toastView
        toast.duration = duration
        // Centred with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    override fun dismiss() {
        toast.cancel()
    }

    override fun show() {
        toast.show()
    }

    companion object {
        /**
         * 持续时间不超过该值时按 [Toast.LENGTH_SHORT] 展示，否则按 [Toast.LENGTH_LONG] 展示。
         */
        private const val SHORT_DURATION_MS = 2000L
    }
}
