/*
 * Builds a centered, fixed-width alert dialog whose whole body is a WMAlertDialogView. The nested
 * Builder collects texts, listeners and cancel flags, checks them in build, then creates the view
 * and dialog together. It wires each button so it dismisses the dialog before calling the caller's
 * listener. The dialog's init puts the view in a transparent, undimmed window, and show waits on
 * the view before showing. The update methods pass new texts straight to the view after the dialog
 * exists.
 */
package com.tencent.wemeet.uikit.widget.alert

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.widget.WMSafeDialog

class WMAlertDialog(context: Context, val contentView: WMAlertDialogView) : WMSafeDialog(context) {
    /**
     * Every setter returns the same builder so calls can chain. Fields are only read when build
     * runs, so a later setter call replaces an earlier value.
     */
    class Builder(val context: Context) {
        var title: CharSequence = ""
        var content: CharSequence = ""
        var mainActionText: String = ""
        var secondaryActionText: String = ""
        var alertActionText: String = ""

        var mainActionClickListener: ((View) -> Unit)? = null
        var secondaryActionClickListener: ((View) -> Unit)? = null
        var alertActionTextClickListener: ((View) -> Unit)? = null
        var cancelListener: DialogInterface.OnCancelListener? = null
        var dismissListener: DialogInterface.OnDismissListener? = null

        var cancelable = true
        var cancelableOnTouchOutside = true

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setContent(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun setMainAction(actionText: String, mainActionClickListener: ((View) -> Unit)? = null): Builder {
            this.mainActionText = actionText
            this.mainActionClickListener = mainActionClickListener
            return this
        }

        fun setSecondAction(actionText: String, secondActionClickListener: ((View) -> Unit)? = null): Builder {
            this.secondaryActionText = actionText
            this.secondaryActionClickListener = secondActionClickListener
            return this
        }

        fun setAlertAction(actionText: String, alertActionClickListener: ((View) -> Unit)? = null): Builder {
            this.alertActionText = actionText
            this.alertActionTextClickListener = alertActionClickListener
            return this
        }

        fun setCancelListener(listener: DialogInterface.OnCancelListener?): Builder {
            this.cancelListener = listener
            return this
        }

        fun setDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            this.dismissListener = listener
            return this
        }

        fun setCancelableOnTouchOutside(cancelableOnTouchOutside: Boolean): Builder {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Throws IllegalArgumentException unless the context is an Activity, content is non-empty
         * and main action text is non-empty. For example, setContent("") followed by build throws.
         * The title and other action texts may stay empty.
         */
        fun build(): WMAlertDialog {
            if (context !is Activity) {
                throw IllegalArgumentException("must use an activity context!")
            }

            if (TextUtils.isEmpty(content)) {
                throw IllegalArgumentException("dialog content cannot be empty!")
            }

            if (TextUtils.isEmpty(mainActionText)) {
                throw IllegalArgumentException("main action cannot be empty!")
            }

            val view = WMAlertDialogView(context, title, content, mainActionText, secondaryActionText, alertActionText)
            val dialog = WMAlertDialog(context, view)
            // The main button dismisses the dialog first and then calls the listener if one is
            // set, so a null listener still closes the dialog.
            view.mainClickAction = {
                dialog.dismiss()
                mainActionClickListener?.invoke(it)
            }

            // Secondary and alert handlers are only attached when their texts are non-empty. With
            // an empty text, that action on the view is left untouched.
            if (!TextUtils.isEmpty(secondaryActionText)){
                view.secondaryClickAction = {
                    dialog.dismiss()
                    secondaryActionClickListener?.invoke(it)
                }
            }

            if (!TextUtils.isEmpty(alertActionText)){
                view.alertClickAction = {
                    dialog.dismiss()
                    alertActionTextClickListener?.invoke(it)
                }
            }

            // These four settings are applied even when left at their defaults, so null listeners
            // are passed through as null.
            dialog.setOnCancelListener(cancelListener)
            dialog.setOnDismissListener(dismissListener)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside)

            return dialog
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Width is 328 dp converted by SizeLoader, and height wraps the content.
        val params = FrameLayout.LayoutParams(
                SizeLoader.loadDp(328.0f),
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER

        this.setContentView(contentView, params)
        // Clearing the dim flag and using a transparent background leaves only contentView
        // visible. If the window is null, both steps are skipped.
        this.window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // Defer showing until the content view is ready.
    override fun show() {
        // super.show runs inside the callback, so when this method returns the dialog may not be
        // showing yet.
        contentView.postOnViewReady {
            super.show()
        }
    }

    /**
     * This method and the three below it only forward to contentView, so texts can change on a
     * built dialog without rebuilding it.
     */
    fun updateMainActionText(mainActionText: String) {
        contentView.updateMainActionText(mainActionText)
    }

    fun updateMessage(message: CharSequence) {
        contentView.updateMessage(message)
    }

    fun updateAlertActionText(alertActionText: String) {
        contentView.updateAlertActionText(alertActionText)
    }

    fun updateSecondaryActionText(secondaryActionText: String) {
        contentView.updateSecondaryActionText(secondaryActionText)
    }
}
