/*
 * Describes one calendar cell, either a week title or a dated day.
 */
package com.drarezo.attendance.model

import java.util.Date

/**
 * 日历中的日期或星期标题
 */

class DateItem(var des: String) {
    var isWeekTitle = true
    var date: Date? = null

    /**
     * Only this constructor sets a date and clears isWeekTitle. The single-argument form stays a
     * title with a null date.
     */
    constructor(des: String, date: Date) : this(des) {
        this.des = des
        this.date = date
        this.isWeekTitle = false
    }
}
