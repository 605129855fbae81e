/*
 * Shows a toast as a dialog that cannot be cancelled, has no dim and has a transparent window,
 * with a horizontal or vertical toast view centred as its content. The constructor sets up the
 * dialog once. show() opens it and, for a toast without loading, posts a delayed dismissal on a
 * main-thread handler. dismiss() removes that pending callback before closing, so an old timer
 * cannot close a later showing. The shown flag means show() and dismiss() must alternate.
 */
package com.tencent.wemeet.uikit.widget.toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.wemeet.uikit.widget.WMSafeDialog

/**
 * 基于 Dialog 实现的 toast
 */
class WMDialogToast(
    private val context: Context,
    private val text: String,
    private val durationMs: Long,
    private val loading: Boolean,
    @WMToast.ToastOrientation private val orientation: Int
) : WMToast {
    private val dialog = WMSafeDialog(context)
    private var shown = false
    /**
     * Kept as one instance so removeCallbacks in dismiss() matches the exact Runnable that show()
     * posted.
     */
    private val dismissAction = Runnable { dismiss() }
    private val handler = Handler(Looper.getMainLooper())

    init {
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val toastView = if (orientation == WMToast.HORIZONTAL) {
            WMHorizontalToastView(dialog.context, text, loading)
        } else {
            WMVerticalToastView(dialog.context, text)
        }
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        dialog.setContentView(toastView, layoutParams)
        // With cancel turned off, the back key does not close the dialog, so a loading toast stays
        // until dismiss() is called.
        dialog.setCancelable(false)
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun dismiss() {
        handler.removeCallbacks(dismissAction)
        dialog.dismiss()
        shown = false
    }

    override fun show() {
        // Throws IllegalStateException if show() is called again before dismiss() has reset the
        // flag.
        check(!shown)
        dialog.show()
        // A loading toast gets no timer and stays until it is dismissed explicitly.
        if (!loading) {
            handler.postDelayed(dismissAction, durationMs)
        }
        shown = true
    }
}
