/*
 * Shows one bottom-anchored dialog at a time from a layout that must contain tv_cancel and
 * tv_exit, and keeps it in a single shared field. A new call dismisses any dialog still showing
 * before building the next. A listener on the inflated view clears the field when that view leaves
 * its window and sets it again on reattach.
 */
package ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.drarezo.avchat.R

object BottomDialog {
     /**
      * Holds the most recently built dialog, or null once its view has detached.
      */
     private var dialog: Dialog? = null

    /**
     *
     * 底部dialog工具类
     *
     * 布局中需包含 tv_cancel 与 tv_exit：点击 tv_cancel 关闭弹窗，点击 tv_exit 先回调 clickView 再关闭弹窗
     *
     * showBottomDialog(this, R.layout.dialog) {
     *          // tv_exit 的具体action
     *      }
     *
     * @param context
     * @param layoutInt 布局
     * @param clickView 点击回调
     * @return
     */
    @SuppressLint("InflateParams")
    fun showBottomDialog(
            context: Context,
            @LayoutRes layoutInt: Int,
            clickView: (View) -> Unit
    ): Dialog? {
        // Closes the previous dialog before the field is overwritten with the new one.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = Dialog(context, R.style.dialog_bottom_full)
        dialog?.setCanceledOnTouchOutside(true)

        dialog?.setCancelable(true)

        dialog?.window?.also { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.share_animation)
        }
        val view = View.inflate(
                context, layoutInt,
                null
        )

        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }
        // The callback runs before the dismiss, so the dialog is still showing while it runs.
        view.findViewById<View>(R.id.tv_exit).setOnClickListener {
            clickView(it)
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }

        // Captures this call's dialog so the listener compares against it, not whatever the field
        // holds later.
        val shown = dialog
        // Drop the kept reference once the dialog window goes away, so the context can be freed.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Sets the field again only if a detach had cleared it and no newer dialog has
                // taken its place.
                if (dialog == null) dialog = shown
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Clears the field only if it still points at this dialog, so a newer dialog stays
                // referenced.
                if (dialog === shown) dialog = null
            }
        })
        dialog?.window?.setContentView(view)
        dialog?.window?.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }
}
