package com.tencent.wemeet.sdk.base.widget.wheel.listener

import java.util.Date

/** The begin time picked in a schedule time picker. */
fun interface OnScheduleTimeSelectListener {
    fun onTimeSelect(beginDate: Date)
}
