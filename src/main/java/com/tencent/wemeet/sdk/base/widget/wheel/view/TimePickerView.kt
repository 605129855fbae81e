package com.tencent.wemeet.sdk.base.widget.wheel.view

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TimePicker
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import java.util.Calendar

/**
 * The time picker a [TimePickerBuilder] builds: a date picker (year, month, day columns) and a
 * time picker (hour, minute columns) as the type asks, held to the builder's range, with a
 * confirm button that hands the picked time to the listener. As a dialog it shows in [dialog],
 * its content in [dialogContainerLayout].
 */
class TimePickerView(private val builder: TimePickerBuilder) {
    private val context = builder.context
    private val selected: Calendar = (builder.date?.clone() as Calendar?) ?: Calendar.getInstance()

    val datePicker: DatePicker? = if (builder.type.take(3).any { it }) DatePicker(context) else null
    val timePicker: TimePicker? = if (builder.type.drop(3).take(2).any { it }) TimePicker(context) else null
    val confirmButton = Button(context).apply { text = context.getString(android.R.string.ok) }

    val dialogContainerLayout: ViewGroup = FrameLayout(context)
    var dialog: Dialog? = null
        private set
    private var shownFor: View? = null

    init {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        datePicker?.let { picker ->
            builder.startDate?.let { picker.minDate = it.timeInMillis }
            builder.endDate?.let { picker.maxDate = it.timeInMillis }
            picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH))
            content.addView(picker)
        }
        timePicker?.let { picker ->
            picker.setIs24HourView(true)
            picker.hour = selected.get(Calendar.HOUR_OF_DAY)
            picker.minute = selected.get(Calendar.MINUTE)
            content.addView(picker)
        }
        confirmButton.setOnClickListener { returnData() }
        content.addView(confirmButton)
        dialogContainerLayout.addView(content, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        if (builder.isDialog) {
            dialog = Dialog(context).apply {
                setContentView(dialogContainerLayout)
                setCancelable(true)
            }
        }
    }

    /** The time the columns show now, held to the builder's range. */
    fun pickedTime(): Calendar {
        val result = selected.clone() as Calendar
        datePicker?.let { result.set(it.year, it.month, it.dayOfMonth) }
        timePicker?.let {
            result.set(Calendar.HOUR_OF_DAY, it.hour)
            result.set(Calendar.MINUTE, it.minute)
        }
        builder.startDate?.let { if (result.before(it)) result.timeInMillis = it.timeInMillis }
        builder.endDate?.let { if (result.after(it)) result.timeInMillis = it.timeInMillis }
        return result
    }

    fun returnData() {
        builder.listener.onTimeSelect(pickedTime().time, shownFor)
        dismiss()
    }

    fun show(v: View?) {
        shownFor = v
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
