package com.tencent.wemeet.sdk.base.widget.wheel.builder

import android.content.Context
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.view.TimePickerView
import java.util.Calendar

/**
 * Collects the time picker's options: which columns show (year, month, day, hours, minutes,
 * seconds, ...), the allowed range, the preselected time and whether it opens as a dialog.
 */
class TimePickerBuilder(val context: Context, val listener: OnTimeSelectListener) {
    var type: BooleanArray = booleanArrayOf(true, true, true, false, false, false)
        private set
    var startDate: Calendar? = null
        private set
    var endDate: Calendar? = null
        private set
    var date: Calendar? = null
        private set
    var isDialog: Boolean = false
        private set

    fun setType(type: BooleanArray): TimePickerBuilder = apply { this.type = type }

    fun setRangDate(startDate: Calendar?, endDate: Calendar?): TimePickerBuilder = apply {
        this.startDate = startDate
        this.endDate = endDate
    }

    fun setDate(date: Calendar?): TimePickerBuilder = apply { this.date = date }

    fun isDialog(isDialog: Boolean): TimePickerBuilder = apply { this.isDialog = isDialog }

    fun build(): TimePickerView = TimePickerView(this)
}
