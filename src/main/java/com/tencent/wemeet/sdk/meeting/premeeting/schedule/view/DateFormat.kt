/*
 * Turns a date string into a localized month-and-day label. It cuts the month and day from fixed
 * positions and parses them again under the year 2000. It then formats them with month and day
 * suffixes from string resources. Any exception is logged and gives an empty string.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.annotation.SuppressLint

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.text.SimpleDateFormat
import java.util.Date

class DateFormat : TypeFormat() {

    /**
     * 将时间字符串转换为 月、日 格式
     */
    @SuppressLint("SimpleDateFormat")
    override fun convert(time: String): String {
        try {
            // Expects at least 10 characters with the month at index 5–6 and the day at 8–9; for
            // example, "2023-05-17" gives "05" and "17", which are parsed as "20000517". Shorter
            // input throws and is caught below.
            val month: String = time.substring(5, 7)
            val day: String = time.substring(8, 10)
            val monthSuffix: String =
                AppGlobals.application.getString(R.string.wm_date_month)
            val daySuffix: String =
                AppGlobals.application.getString(R.string.wm_date_day)
            val oldFormat = SimpleDateFormat("yyyyMMdd")
            val date: Date? = oldFormat.parse("2000" + month + day)
            val newFormat = SimpleDateFormat("MM$monthSuffix" + "dd$daySuffix")
            if (date != null) {
                return newFormat.format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        // Reached on any exception or when parsing yields null.
        return ""
    }
}
