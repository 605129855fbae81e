/*
 * Formats meeting begin and end dates and times through lazily created formatter objects, each
 * called with an empty second argument. It also parses localized date-time text into epoch
 * milliseconds in a given time zone. The year, month, day and blank symbols come from app string
 * resources, so parsing follows the current locale's strings.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.annotation.SuppressLint
import android.text.Spannable
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object MeetingItemFormat {
    /**
     * Built on first use, then reused by the begin and end variants.
     */
    private val dateFormat by lazy { DateFormat() }
    private val timeFormat by lazy { TimeFormat() }
    fun formatBeginDate(value: String): Spannable = dateFormat.format(value, "")
    fun formatBeginTime(value: String): Spannable = timeFormat.format(value, "")
    fun formatEndDate(value: String): Spannable = dateFormat.format(value, "")
    fun formatEndTime(value: String): Spannable = timeFormat.format(value, "")

    //解析 xxxx年xx月xx日HH:mm 格式的时间转成 long 型
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun getLongTimeFromFormatTime(time: String, timeZone: String): Long? {
        // 定义好规则
        val yearSymbol = AppGlobals.application.getString(
            R.string.wm_date_year
        )
        val monthSymbol = AppGlobals.application.getString(
            R.string.wm_date_month
        )
        val daySymbol = AppGlobals.application.getString(
            R.string.wm_date_day
        )
        // The pattern is assembled from localized symbols, so the input must use the same symbols
        // and end with HH:mm.
        val formatter =
            SimpleDateFormat("yyyy$yearSymbol" + "MM$monthSymbol" + "dd$daySymbol" + "HH:mm")
        var start = time.indexOf(
            AppGlobals.application.getResources().getString(
                R.string.wm_date_one_blank
            )
        )
        var end = time.lastIndexOf(
            AppGlobals.application.getResources().getString(
                R.string.wm_date_one_blank
            )
        )
        // TimeZone.getTimeZone falls back to GMT for an unrecognized ID.
        formatter.timeZone = TimeZone.getTimeZone(timeZone)
        var current = time
        // Removes everything from the first blank through the character at the last blank's index.
        // With a single occurrence, start equals end and only that one character is removed.
        if (start != -1 && end != -1) {
            // 移除首尾两个空白之间的内容
            current = current.removeRange(start, end + 1).toString()
        }
        // Throws ParseException when the remaining text does not match the pattern from the start.
        val date = formatter.parse(current)
        return date?.time
    }

    /**
     * Returns the epoch milliseconds read back from a Calendar in the given zone after it is set
     * to date.
     */
    @SuppressLint("SimpleDateFormat")
    fun getLongDateFromFormatDate(date: Date, timeZone: String): Long? {
        val current = Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        current.time = date
        return current.time.time
    }
}
