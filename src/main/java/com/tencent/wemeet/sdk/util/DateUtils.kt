package com.tencent.wemeet.sdk.util

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    /** How long before the end of a paid period the renewal is offered. */
    private val RENEW_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(30)

    /**
     * The time stamp (ms) of a "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" date; null when the text is
     * empty or not a date.
     */
    @JvmStatic
    fun transToTimeStamp(date: String): Long? {
        if (date.isBlank()) return null
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(date.trim())?.time
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }

    /** Whether [differenceMillis] left until the end of a period falls in the renewal window. */
    @JvmStatic
    fun formatDateDifference(differenceMillis: Long): Boolean =
        differenceMillis in 0..RENEW_WINDOW_MILLIS

    /** A duration in seconds as "HH:mm:ss" ("mm:ss" under an hour). */
    @JvmStatic
    fun transToDuration(durationSeconds: Long, context: Context?): String {
        val seconds = durationSeconds.coerceAtLeast(0)
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
