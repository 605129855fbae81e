package com.tencent.wemeet.sdk.base.widget.wheel.configure

import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnScheduleDurationSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnScheduleTimeSelectListener
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * The settings a [com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder] collects for
 * its picker: which wheels show (year, month, day, hour, minute, date, second), the selected
 * date and its range, and who hears the choice.
 */
class PickerOptions {
    var type: BooleanArray = booleanArrayOf(true, true, true, false, false, false, false)
    var date: Calendar = Calendar.getInstance()
    var startDate: Calendar? = null
    var endDate: Calendar? = null
    var isDialog: Boolean = false
    var topBarBgColor: Int? = null
    var timeSelect: TimeSelect = TimeSelect()

    var timeSelectListener: OnTimeSelectListener? = null
    var onScheduleTimeSelectListener: OnScheduleTimeSelectListener = OnScheduleTimeSelectListener { }
    var onScheduleDurationSelectListener: OnScheduleDurationSelectListener = OnScheduleDurationSelectListener { }
}
