package com.tencent.wemeet.sdk.base.widget.wheel.configure

import java.util.Calendar

/**
 * What a schedule picker offers: the selected begin and end, their allowed ranges, whether the
 * begin time (rather than the duration) is being picked, and the duration in milliseconds.
 */
class TimeSelect {
    var beginTime: Boolean = true

    var selectBeginDate: Calendar = Calendar.getInstance()
    var beginMinDate: Calendar = Calendar.getInstance()
    var beginMaxDate: Calendar = Calendar.getInstance()

    var selectEndDate: Calendar = Calendar.getInstance()
    var endMinDate: Calendar = Calendar.getInstance()
    var endMaxDate: Calendar = Calendar.getInstance()

    var duration: Long = 0L
}
