/*
 * A bottom dialog that holds a StepperView between a confirm and a cancel text button. initVal
 * stores the default value and the range, then inflates the layout into this view, wires the
 * stepper and the buttons, and creates the dialog once with this layout as its content. showDialog
 * and dismissDialog do nothing until initVal has built the dialog. Confirm passes the stepper's
 * value to the listener and leaves the dialog open. Cancel hides the layout, notifies the listener
 * and dismisses the dialog. Clicks on a disabled + or - button are passed through to this layout's
 * own OnDisabledClickedListener.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.util.DisplayUtil

class NumberStepperPickerLayout(ctx: Context) : LinearLayout(ctx) {
    /**
     * Stays null until createDialog runs from initVal. After that the null check keeps the first
     * dialog.
     */
    private var dialog: Dialog? = null
    private lateinit var tvNumPickPositive: TextView
    private lateinit var tvNumPickNegative: TextView
    private lateinit var stepperView: StepperView
    private var confirmClickListener: ConfirmClickListener? = null
    /**
     * The default, min and max values reach the stepper only in initView, so changes take effect
     * only when initVal runs.
     */
    private var defaultValue = 1

    private var mOnDisabledClickedListener: OnDisabledClickedListener? = null

    private var minValue = 1
    private var maxValue = 50

    interface ConfirmClickListener {
        //点击确定
        fun onConfirm(num: Int)

        fun onCancel()
    }

    interface OnDisabledClickedListener {
        fun onClicked(isPlus: Boolean)
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }


    /**
     * The window is full width and 140dp tall, pinned to the bottom with a slide animation. Back
     * or a tap outside cancels it.
     */
    private fun createDialog(view: View) {
        if (dialog == null) {
            val context: Context = context
            dialog = Dialog(context, R.style.WMcustom_dialog2)
            dialog?.let {
                it.setCancelable(true)
                it.setCanceledOnTouchOutside(true)
                it.setContentView(view)
                val dialogWindow: Window? = it.window
                dialogWindow?.let { window ->
                    window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(140F)
                    )
                    window.setWindowAnimations(R.style.WMpicker_view_slide_anim)
                    window.setGravity(Gravity.BOTTOM)
                }
            }
        }
    }


    private fun initUI(context: Context) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.wm_layout_number_stepper_picker,
            this, true
        )
        // Inflating with attachToRoot set to true returns this layout, so the dialog's content
        // view is the layout itself.
        view?.let {
            initView()
            createDialog(view)
        }
    }

    private fun initView() {
        tvNumPickPositive = findViewById<View>(R.id.tv_num_pick_positive) as TextView
        tvNumPickNegative = findViewById<View>(R.id.tv_num_pick_negative) as TextView
        stepperView = findViewById(R.id.stepper)
        stepperView.initValue(defaultValue, minValue, maxValue)

        tvNumPickPositive.setOnClickListener {
            if (confirmClickListener != null) {
                // The dialog stays open here. The value is -1 when the stepper's field is empty.
                confirmClickListener?.onConfirm(stepperView.getValue())
            }
        }

        tvNumPickNegative.setOnClickListener {
            if (confirmClickListener != null) {
                // All three cancel steps run only when a confirm listener is set. Without one, the
                // button does nothing.
                visibility = GONE
                confirmClickListener?.onCancel()
                dialog?.dismiss()
            }

        }
        stepperView.setOnDisabledClickedListener(object :
            StepperView.OnDisabledClickedListener {
            override fun onClicked(isPlus: Boolean) {
                mOnDisabledClickedListener?.onClicked(isPlus)
            }
        })
    }

   /**
    * Must be called before showDialog, because it builds the stepper reference and the dialog that
    * showDialog uses.
    */
   fun initVal(defaultValue: Int, minValue: Int, maxValue: Int){
       this.defaultValue=defaultValue
       this.minValue=minValue
       this.maxValue=maxValue
    initUI(context)
   }

    fun setConfirmClickListener(confirmClickListener: ConfirmClickListener) {
        this.confirmClickListener = confirmClickListener
    }

    fun showDialog() {
        visibility = VISIBLE
        dialog?.let {
            it.show()
        }
        // Asks for the keyboard 100 ms later so the dialog has time to appear. The stepperView is
        // lateinit, so this needs initVal to have run first.
        this.postDelayed({
            stepperView.showSoftInput()
        }, 100L)
    }

    fun setOnDisabledClickedListener(listener: OnDisabledClickedListener) {
        mOnDisabledClickedListener = listener
    }
}
