/*
 * Turns a time string into "HH:mm" by reparsing the hour and minute characters. Any failure, such
 * as a string that is too short, is logged and gives an empty result.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.annotation.SuppressLint

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.text.SimpleDateFormat

class TimeFormat : TypeFormat() {
    @SuppressLint("SimpleDateFormat")
    override fun convert(time: String): String {
        try {
            // Characters 11–12 are the hours and 14–15 the minutes. For example, text shaped like
            // "yyyy-MM-dd 09:30" gives "0930".
            val decorateTime = time.substring(11, 13) + time.substring(14, 16)
            val oldFormat = SimpleDateFormat("HHmm")
            val date = oldFormat.parse(decorateTime)
            val newFormat = SimpleDateFormat("HH:mm")
            if (date != null) {
                return newFormat.format(date)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e1, "unknown_file", "unknown_method", 0)
        }
        return ""
    }
}
