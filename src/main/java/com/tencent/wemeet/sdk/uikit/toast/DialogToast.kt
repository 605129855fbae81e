/*
 * Shows a toast-like message inside a dialog window that has no dimming and a transparent
 * background, and closes it after a delay. show() opens the dialog and posts a dismiss runnable to
 * a main-looper handler. cancel() removes that runnable, cancels the dialog and clears the shown
 * flag. The delay comes from duration: Toast.LENGTH_SHORT maps to 2000 ms and any other value maps
 * to 3500 ms, and subclasses may override it. makeText builds a ToastLayout from text, style and
 * an optional icon.
 */
package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.ExceptionPrinter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 通过Dialog实现的Toast，使用方式同[android.widget.Toast]
 */
open class DialogToast(context: Context, layout: View, duration: Int) : WmToast {
    val dialog: WmDialog = WmDialog(context, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setContentView(layout)
    }

    /**
     * Posted by show() and removed by cancel(). Any throwable from dismiss() is caught inside the
     * runnable, so it does not escape onto the main thread.
     */
    private val dismissAction = Runnable {
        val printer = ExceptionPrinter.NONE
        try {
            dialog.dismiss()
        } catch (e: Throwable) {
            when (printer) {
                ExceptionPrinter.LOGCAT -> e.printStackTrace()
                ExceptionPrinter.GLOBAL_LOGGER -> LoggerHolder.log(
                    4, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0
                )
                else -> Unit
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Example: LENGTH_SHORT (0) gives 2000 ms, while LENGTH_LONG or any other int gives 3500 ms.
     */
    open val duration: Long = if (duration == Toast.LENGTH_SHORT) DURATION_SHORT else DURATION_LONG

    init {
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The click listener reads cancelOnTouch when a tap happens, so changing the property
        // after construction still takes effect.
        layout.setOnClickListener {
            if (cancelOnTouch) {
                dialog.dismiss()
            }
        }
    }

    /**
     * The setter also forwards the value to the dialog, so taps outside the content follow the
     * same switch as taps on it.
     */
    var cancelOnTouch: Boolean = false
        set(value) {
            field = value
            dialog.setCanceledOnTouchOutside(value)
        }

    var shown = false
        private set

    override fun show() {
        // A second show() before cancel() fails here with IllegalStateException.
        check(!shown)

        try {
            dialog.show()
            // The dismiss is scheduled and shown is set only after dialog.show() returns. A
            // BadTokenException therefore leaves shown false and nothing scheduled.
            handler.postDelayed(dismissAction, duration)
            shown = true
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    override fun cancel() {
        // The pending dismiss is removed first, so it cannot fire later on a dialog that is
        // already cancelled.
        handler.removeCallbacks(dismissAction)
        dialog.cancel()
        shown = false
    }

    companion object {

        const val DURATION_LONG = 3500L
        const val DURATION_SHORT = 2000L

        fun makeText(
            context: Context,
            text: String,
            duration: Int = Toast.LENGTH_SHORT,
            @ToastStyle style: Int = 1,
            iconDrawable: Drawable? = null
        ): DialogToast {
            val layout = ToastLayout(context, iconDrawable, style)
            layout.setContent(text)
            return DialogToast(context, layout, duration)
        }
    }
}
