/*
 * Formats dates as strings in the locale that LocaleHelper gives for the context, and checks
 * whether two dates fall on the same calendar day. Every formatter returns an empty string for a
 * null date and builds a new SimpleDateFormat on each call.
 */
package com.drarezo.attendance.utils

import android.content.Context
import com.drarezo.util.LocaleHelper
import java.text.SimpleDateFormat
import java.util.Date

object TimeHelper {
    private fun formatYMD(context: Context, date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("yyyyMMdd", LocaleHelper.getLocale(context)).format(date)
    }

    fun formatHMS(context: Context, date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("HH:mm:ss", LocaleHelper.getLocale(context)).format(date)
    }

    fun formatYM(context: Context, date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("yyyy-MM", LocaleHelper.getLocale(context)).format(date)
    }

    fun formatYMD_E(context: Context, date: Date?): String {
        if (date == null) return ""
        // EEEE prints the full weekday name in that locale.
        return SimpleDateFormat("yyyy-MM-dd EEEE", LocaleHelper.getLocale(context)).format(date)
    }

    fun formatYMD_E_HMS(context: Context, date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("yyyy-MM-dd EEEE HH:mm:ss", LocaleHelper.getLocale(context)).format(
            date
        )
    }

    fun formatYMD_HMS(context: Context, date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LocaleHelper.getLocale(context)).format(
            date
        )
    }

    /**
     * Compares the yyyyMMdd strings of both dates in the default time zone, so two times on the
     * same calendar day match whatever their hours. Returns false if the context or either date is
     * null, even when both dates are null.
     */
    fun isSameDay(context: Context?, date1: Date?, date2: Date?): Boolean {
        return if (context == null || date1 == null || date2 == null) {
            false
        } else formatYMD(
            context,
            date1
        ) == formatYMD(
            context,
            date2
        )
    }
}
