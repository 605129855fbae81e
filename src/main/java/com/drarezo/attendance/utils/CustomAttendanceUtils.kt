/*
 * Decides whether the current time falls inside a reminder window around today's clock-in or
 * clock-out notify time, read from the stored "longi_attendance_info" config JSON. The notify
 * times are joined with today's date, parsed as "yyyy-MM-dd HH:mm" in the app locale, and each
 * gets a window before and after it. The overload without window arguments uses the default sizes.
 */
package com.drarezo.attendance.utils

import android.content.Context
import com.google.gson.Gson
import com.drarezo.util.LocaleHelper
import com.branoro.bean.ConfigBean
import com.branoro.rest.result.AttendanceResult
import java.text.SimpleDateFormat
import java.util.Date

object CustomAttendanceUtils {
    /**
     * Window sizes in minutes. With a before-out of 0 the pre-clock-out check can never match,
     * since the difference would have to be both at least 0 and below 0.
     */
    const val DEFAULT_BEFORE_IN_MIN = 30
    const val DEFAULT_AFTER_IN_MIN = 30
    const val DEFAULT_BEFORE_OUT_MIN = 0
    const val DEFAULT_AFTER_OUT_MIN = 60

    fun isAttendanceTime(
        context: Context
    ): Boolean {
        return isAttendanceTime(
            context,
            DEFAULT_BEFORE_IN_MIN,
            DEFAULT_AFTER_IN_MIN,
            DEFAULT_BEFORE_OUT_MIN,
            DEFAULT_AFTER_OUT_MIN
        )
    }

    /**
     * 是否是考勤时间段
     * @param context 上下文
     * @param beforeInMinute 上午提醒时间之前提醒min
     * @param afterInMinute 上午提醒时间之后提醒min
     * @param beforeOutMinute 下午提醒时间之前提醒min
     * @param afterOutMinute 下午提醒时间之后提醒min
     * @return 是否处于考勤提醒时间段内
     */
    fun isAttendanceTime(
        context: Context,
        beforeInMinute: Int,
        afterInMinute: Int,
        beforeOutMinute: Int,
        afterOutMinute: Int
    ): Boolean {
        val json = ConfigBean.getInstance().get("longi_attendance_info")
        // No config, an empty string, or disabled notifications all give false.
        if (json.isNullOrEmpty()) return false
        val attendanceResult = Gson().fromJson<AttendanceResult?>(json, AttendanceResult::class.java)
        attendanceResult?.let {
            if (!attendanceResult.enableNotify) return false
            val currentDate = Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", LocaleHelper.getLocale(context))
            val yyyyMMdd = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getLocale(context))
            val morningTime =
                sdf.parse("${yyyyMMdd.format(currentDate)} ${attendanceResult.clockInNotifyTime}")
            val nightTime =
                sdf.parse("${yyyyMMdd.format(currentDate)} ${attendanceResult.clockOutNotifyTime}")
            if (morningTime == null || nightTime == null) return false
            // Each window is half-open, so at exactly the notify time the before-window check
            // matches. Example: clock-in "08:30" and a current time of 08:10 give 20 minutes,
            // under 30, so the result is true.
            if (morningTime.time - currentDate.time >= 0
                && morningTime.time - currentDate.time < beforeInMinute * 60 * 1000 //上午考勤提醒时间之前beforeInMinute分钟内
            ) {
                return true
            }
            if (currentDate.time - morningTime.time >= 0
                && currentDate.time - morningTime.time < afterInMinute * 60 * 1000 //上午考勤提醒时间之后afterInMinute分钟内
            ) {
                return true
            }
            if (nightTime.time - currentDate.time >= 0
                && nightTime.time - currentDate.time < beforeOutMinute * 60 * 1000 //下午考勤提醒时间之前beforeOutMinute分钟内
            ) {
                return true
            }
            // Example: clock-out "17:30" and a current time of 18:40 are 70 minutes apart, not
            // under 60, so the result is false unless an earlier check matched.
            if (currentDate.time - nightTime.time >= 0
                && currentDate.time - nightTime.time < afterOutMinute * 60 * 1000 //下午考勤提醒时间之后afterOutMinute分钟内
            ) {
                return true
            }
        }
        return false
    }

}
