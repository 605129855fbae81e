/*
 * Shows a non-cancelable tip dialog with a message, optional positive and negative buttons and a
 * close icon, forwarding each action to listeners supplied by the caller. Callers create it
 * through newInstance, attach listeners with the setters, then call show. onCreateDialog reads the
 * stored text and listeners when the dialog is built, so they must be set before the fragment is
 * shown. The message and close icon are bound once the dialog is on screen, and any dismissal
 * reports through onDismiss.
 */
package com.drarezo.meeting.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.branoro.connect.R

/**
 * Text and listeners live only in plain fields, set by newInstance and the setters, and are not
 * written to the fragment arguments.
 */
class TipsDialogFragment : AppCompatDialogFragment() {
    private var content: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var mOnPositiveClickListener: DialogInterface.OnClickListener? = null
    private var mOnNegativeClickListener: DialogInterface.OnClickListener? = null
    private var mOnDismissListener: (() -> Unit)? = null
    private var mOnCloseListener: (() -> Unit)? = null
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        val context = this.context!!
        
        // Button clicks are wrapped so a listener that was never set is skipped, while the dialog
        // still closes as AlertDialog buttons do.
        return AlertDialog.Builder(context, R.style.NeMettingDialog)
            .setView(R.layout.meeting_view_dialog_tip)
            .setPositiveButton(positiveText) { di: DialogInterface, i: Int -> mOnPositiveClickListener?.onClick(di, i) }
            .setNegativeButton(negativeText) { di: DialogInterface, i: Int -> mOnNegativeClickListener?.onClick(di, i) }
            .setCancelable(false)
            .create().apply {
                // The custom layout's views exist only after the dialog is shown, so the message
                // and close icon are looked up here rather than at build time.
                setOnShowListener {
                    dialog?.findViewById<TextView>(com.drarezo.meeting.R.id.message)?.text = content
                    
                    // If the layout has no close icon, the lookup yields null and no close handler
                    // is attached.
                    dialog?.findViewById<ImageView>(com.longi.meixin.product.R.id.close_btn)?.let {
                        it.setOnClickListener {
                            // Dismissing here also leads to onDismiss, so a close tap reaches the
                            // dismiss listener as well as the close listener.
                            dismissAllowingStateLoss()
                            mOnCloseListener?.invoke()
                        }
                    }
                    
                }
            }
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, whether a button, the close icon or a dismiss call.
        mOnDismissListener?.invoke()
    }
    
    fun setOnCloseListener(action: (() -> Unit)?) {
        this.mOnCloseListener = action
    }
    
    fun setOnDismissListener(action: (() -> Unit)?) {
        this.mOnDismissListener = action
    }
    
    fun setOnNegativeClickListener(onClickListener: DialogInterface.OnClickListener) {
        mOnNegativeClickListener = onClickListener
    }
    
    fun setOnPositiveClickListener(onClickListener: DialogInterface.OnClickListener) {
        mOnPositiveClickListener = onClickListener
    }
    
    /**
     * Uses the class's simple name as the tag, so every instance shown this way shares one tag.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TipsDialogFragment::class.java.simpleName)
    }
    
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Showing failed; add the fragment with a commit that allows state loss
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }
    
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    companion object {
        @JvmStatic
        fun newInstance(content: String?, positiveText: String?, negativeText: String?) = TipsDialogFragment().apply {
            this.content = content
            this.positiveText = positiveText
            this.negativeText = negativeText
            isCancelable = false
        }
        
    }
}
