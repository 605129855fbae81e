/*
 * Builds and controls a popup snack bar. The Builder checks its inputs and wraps a WMSnackBarView,
 * and WMSnackBar hands that view to a WMSnackBarWindow. show() asks the window to appear and arms
 * a timer on the main-thread Handler that later calls dismiss(). dismiss() cancels that timer and
 * closes the window. updateMessage changes the text of the view the window already holds.
 */
package com.tencent.wemeet.uikit.widget.popup

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

class WMSnackBar private constructor(
    private val snackBarView: WMSnackBarView,
) {
    private val popWindow: WMSnackBarWindow = WMSnackBarWindow(snackBarView.context, snackBarView)

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Posted by show() and cancelled by dismiss(), so the same Runnable instance must be used for
     * removeCallbacks to find it.
     */
    private val dismissAction = Runnable { dismiss() }

    fun dismiss() {
        handler.removeCallbacks(dismissAction)
        popWindow.dismiss()
    }

    fun show() {
        popWindow.show()
        // Dropping any pending dismiss means a repeated show() restarts the full 8000 ms countdown
        // instead of keeping the old deadline; the countdown starts here, even if the window's own
        // show is still waiting for the view.
        handler.removeCallbacks(dismissAction)
        handler.postDelayed(dismissAction, AUTO_DISMISS_TIMEOUT)
    }

    fun updateMessage(message: String) {
        snackBarView.setMessageText(message)
    }

    companion object {
        /**
         * 默认自动消失时间
         */
        const val AUTO_DISMISS_TIMEOUT = 8000L
    }

    class Builder(private val context: Context) {
        private var message: String = ""

        private var iconRes: String = ""

        private var actionText: String = ""

        private var action: ((View) -> Unit)? = null

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setIconRes(iconRes: String): Builder {
            this.iconRes = iconRes
            return this
        }

        fun setActionText(actionText: String): Builder {
            this.actionText = actionText
            return this
        }

        fun setActionClickListener(action: ((View) -> Unit)?): Builder {
            this.action = action
            return this
        }

        fun build(): WMSnackBar {
            if (context !is Activity) {
                throw IllegalArgumentException("must use an activity context!")
            }

            // An empty message is rejected, while an empty icon or action text only leaves that
            // part out.
            if (TextUtils.isEmpty(message)) {
                throw IllegalArgumentException("message of snack bar cannot be empty!")
            }
            return WMSnackBar(
                WMSnackBarView(
                    context = context,
                    iconResId = iconRes,
                    messageText = message,
                    actionText = actionText,
                    action = action
                )
            )
        }
    }
}
