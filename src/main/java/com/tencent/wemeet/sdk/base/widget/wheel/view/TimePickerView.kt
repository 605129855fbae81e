package com.tencent.wemeet.sdk.base.widget.wheel.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmLayoutBasepickerviewBinding
import com.tencent.wemeet.module.base.databinding.WmPickerviewTimeBinding
import com.tencent.wemeet.sdk.base.widget.wheel.configure.PickerOptions
import java.util.Calendar
import java.util.Date

/**
 * A time picker: the wheels of [WheelTime] under a top bar with cancel and submit. Shown in a
 * dialog at the bottom of the window when its options say so. Submit hands the picked time to
 * the options' listener and dismisses the picker.
 */
open class TimePickerView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : FrameLayout(context!!, attributeSet, defaultStyle), View.OnClickListener {

    var mPickerOptions: PickerOptions = PickerOptions()

    private val pickerBinding: WmPickerviewTimeBinding =
        WmPickerviewTimeBinding.inflate(LayoutInflater.from(getContext()), this, true)

    private val wheelTime: WheelTime

    /** The dialog the picker shows in; null until [createDialog] (the builder's isDialog). */
    var dialog: Dialog? = null
        private set

    /** The frame holding the picker inside its dialog. */
    lateinit var dialogContainerLayout: ViewGroup
        private set

    private var clickView: View? = null

    init {
        pickerBinding.topBarStub.layoutResource = getLayoutTopBarId()
        val topBar = pickerBinding.topBarStub.inflate()
        if (useDefaultTopBarBg()) {
            mPickerOptions.topBarBgColor?.let { topBar.setBackgroundColor(it) }
        }
        initLeftAndRightBtn(getContext())
        initTopTitle(getContext())
        wheelTime = WheelTime(pickerBinding, this as? WheelTime.ScrollListener)
    }

    open fun useDefaultTopBarBg(): Boolean = true

    open fun getLayoutTopBarId(): Int = R.layout.wm_include_pickerview_topbar

    open fun initLeftAndRightBtn(context: Context?) {
        findViewByIdFromPickerView(R.id.btnSubmit)?.apply {
            tag = TAG_SUBMIT
            setOnClickListener(this@TimePickerView)
        }
        findViewByIdFromPickerView(R.id.btnCancel)?.apply {
            tag = TAG_CANCEL
            setOnClickListener(this@TimePickerView)
        }
    }

    open fun initTopTitle(context: Context?) {}

    /** Whether the picker opens on the options' date (else on now). */
    open fun initDefaultSelectedDateNeeded(): Boolean = true

    fun findViewByIdFromPickerView(id: Int): View? = pickerBinding.root.findViewById(id)

    /** Puts the options' wheels, range and date on the wheels. */
    fun setRangDate() {
        wheelTime.type = mPickerOptions.type
        wheelTime.startDate = mPickerOptions.startDate
        wheelTime.endDate = mPickerOptions.endDate
        wheelTime.setPicker(mPickerOptions.date)
    }

    /** Called by the builder once the options are set. */
    fun applyOptions() {
        if (useDefaultTopBarBg()) {
            mPickerOptions.topBarBgColor?.let { findViewByIdFromPickerView(R.id.rvTopbar)?.setBackgroundColor(it) }
        }
        if (!initDefaultSelectedDateNeeded()) mPickerOptions.date = Calendar.getInstance()
        setRangDate()
    }

    /** The picked time in milliseconds. */
    fun getCurrentTime(): Long = wheelTime.getTime().timeInMillis

    /** The picked hours and minutes in milliseconds. */
    fun getDuration(): Long = wheelTime.getDuration()

    fun createDialog() {
        val container = WmLayoutBasepickerviewBinding.inflate(LayoutInflater.from(context))
        (parent as? ViewGroup)?.removeView(this)
        container.contentContainer.addView(this)
        dialogContainerLayout = container.contentContainer
        dialog = Dialog(context).apply {
            setContentView(container.root)
            setOnDismissListener { onDismiss() }
        }
    }

    fun show(view: View?) {
        clickView = view
        dialog?.show()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun dismiss() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        } else {
            onDismiss()
        }
    }

    open fun onDismiss() {}

    open fun onSubmitClick() {
        mPickerOptions.timeSelectListener?.onTimeSelect(Date(getCurrentTime()), clickView)
    }

    override fun onClick(v: View) {
        when (v.tag) {
            TAG_SUBMIT -> {
                onSubmitClick()
                dismiss()
            }
            TAG_CANCEL -> dismiss()
        }
    }

    /** Sets the default top bar's title. */
    fun setTitleText(text: CharSequence) {
        (findViewByIdFromPickerView(R.id.tvTitle) as? TextView)?.text = text
    }

    companion object {
        private const val TAG_SUBMIT = "submit"
        private const val TAG_CANCEL = "cancel"
    }
}
