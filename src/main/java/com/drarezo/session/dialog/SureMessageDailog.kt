/*
 * Shows a confirm dialog with optional tip text, a sure button and a cancel button, all from a
 * view binding inflated in the constructor. A click on either button goes to the listener set for
 * that button, or dismisses the dialog when none is set, so a listener that is set must dismiss
 * the dialog itself if it should close. The text setters hide a button when given null or empty
 * text.
 */
package com.drarezo.session.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View

import com.branoro.connect.R
import com.branoro.connect.databinding.PSessionDialogSureMessageBinding

//自定义样式Dailog 需要xml布局，可以根据需求进行填充
class SureMessageDailog(activity: Activity, tip: String?) :
    Dialog(activity, R.style.InputDialog) {
    //初始化dialog布局
    lateinit var   layoutBinding:PSessionDialogSureMessageBinding
    /**
     * Both listeners are read when a button is clicked, not when it is wired, so listeners set
     * after construction still take effect.
     */
    private var onSureListener: View.OnClickListener? = null
    private var onCancelListener: View.OnClickListener? = null
    lateinit var mActivity: Activity

    fun setOnSureListener(onSureListener: View.OnClickListener) {
        this.onSureListener = onSureListener
    }

    fun setOnCancelListener(onCancelListener: View.OnClickListener) {
        this.onCancelListener = onCancelListener
    }
    init {
        mActivity = activity
        layoutBinding = PSessionDialogSureMessageBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

       // A null tip keeps whatever text the layout gives the tip view.
       if (tip != null) {
           layoutBinding.tvTip.text = tip
       }
        layoutBinding.tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onCancelListener == null) {
                    dismiss()
                } else {
                    onCancelListener!!.onClick(v)
                }
            }
        })
        layoutBinding.tvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onSureListener == null) {
                    dismiss()
                } else {
                    onSureListener!!.onClick(v)
                }
            }
        })

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the sure button; any other
     * text shows it with that label.
     */
    fun setSureBtnText(txt: String?) {
        if (TextUtils.isEmpty(txt)) {
            layoutBinding.tvSure.visibility = View.GONE
        } else {
            layoutBinding.tvSure.visibility = View.VISIBLE
            layoutBinding.tvSure.text = txt
        }
    }

    fun setCancelBtnText(txt: String?) {
        if (TextUtils.isEmpty(txt)) {
            layoutBinding.tvCancel.visibility = View.GONE
        } else {
            layoutBinding.tvCancel.visibility = View.VISIBLE
            layoutBinding.tvCancel.text = txt
        }
        // The divider copies the cancel button's visibility, so hiding cancel leaves no stray line
        // beside the sure button.
        layoutBinding.viewDivider.visibility = layoutBinding.tvCancel.visibility
    }

    fun showIcon(show: Boolean) {
        if (show) {
            layoutBinding.imIcon.visibility = View.VISIBLE
        } else {
            layoutBinding.imIcon.visibility = View.GONE
        }
    }

}
