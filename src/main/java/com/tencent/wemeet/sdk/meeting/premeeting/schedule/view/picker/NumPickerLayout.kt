/*
 * Bottom dialog holding a number picker with confirm and cancel buttons. initVal must be called
 * first: it stores the range and default, inflates the layout into this view, wires up the picker
 * and buttons, and builds the dialog with this view as its content. showDialog then reveals it.
 * The picked value is tracked in currentNum and handed to the listener on confirm.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.picker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.util.DisplayUtil

class NumPickerLayout(ctx: Context) : RelativeLayout(ctx) {

    internal var confirmClickListener: ConfirmClickListener? = null
    private lateinit var numberPicker: NumPickerView
    /**
     * Latest picker value, seeded from the picker once the range and default are set, and -1 until
     * then.
     */
    private var currentNum: Int = -1
    private lateinit var tvNumPickPositive: TextView
    var dialog: Dialog? = null
        private set
    private lateinit var tvNumPickNegative: TextView
    private var minValue: Int = 1
    private var maxValue: Int = 50
    private var defaultValue: Int = 1

    private fun initUI(context: Context) {
        val root = LayoutInflater.from(context)
                .inflate(R.layout.wm_view_num_picker_layout, this, true)

        // inflate with attachToRoot true returns this layout itself, which becomes the dialog
        // content.
        root?.let {
            initView()
            createDialog(it)
        }
    }

    private fun initView() {
        tvNumPickPositive = findViewById<View>(R.id.tv_num_pick_positive) as TextView
        tvNumPickNegative = findViewById<View>(R.id.tv_num_pick_negative) as TextView

        numberPicker = findViewById<View>(R.id.bottom_num_picker_view) as NumPickerView
        // The range is set before the value so the default is not clamped to the picker's old
        // limits. Wrapping is off so the wheel stops at both ends, and blocked descendant focus
        // keeps the picker's inner views from taking focus.
        numberPicker.apply {
            minValue = this@NumPickerLayout.minValue
            maxValue = this@NumPickerLayout.maxValue
            value = defaultValue
            this@NumPickerLayout.currentNum = value
            wrapSelectorWheel = false
            descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            setOnValueChangedListener { _, _, newVal -> currentNum = newVal }
        }

        // Both buttons do nothing until a listener is set; after that they hide this view, report
        // to the listener and close the dialog.
        tvNumPickPositive.setOnClickListener {
            if (this@NumPickerLayout.confirmClickListener != null) {
                this@NumPickerLayout.visibility = View.GONE
                confirmClickListener?.onConfirm(currentNum)
                dialog?.dismiss()
            }
        }
        tvNumPickNegative.setOnClickListener {
            if (this@NumPickerLayout.confirmClickListener != null) {
                this@NumPickerLayout.visibility = View.GONE
                confirmClickListener?.onCancel()
                dialog?.dismiss()
            }
        }
    }

    fun createDialog(view: View) {
        // Builds the dialog only once; later calls keep the first dialog and its content.
        if (dialog == null) {
            dialog = Dialog(context, R.style.WMcustom_dialog2).apply {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                setContentView(view)
                window?.setWindowAnimations(R.style.WMpicker_view_scale_anim)
                window?.setGravity(Gravity.BOTTOM)
                // The width fills the window, and the height is fixed at 180dp.
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(180f))
            }
        }
    }

    fun setConfirmClickListener(confirmClickListener: ConfirmClickListener) {
        this.confirmClickListener = confirmClickListener
    }

    /**
     * Shows nothing if initVal has not run, since the dialog is still null.
     */
    fun showDialog() {
        visibility = VISIBLE
        dialog?.show()
    }

    fun initVal(defaultValue: Int, minValue: Int, maxValue: Int) {
        this.defaultValue = defaultValue
        this.minValue = minValue
        this.maxValue = maxValue
        initUI(context)
    }

    interface ConfirmClickListener {
        fun onConfirm(num: Int)
        fun onCancel()
    }
}
