package com.branoro.job

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.drarezo.biz.mip.MipClient
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Copies the user's schedule from the office platform into the phone's calendar (the page's
 * "sync to phone" switch, CalendarPluginImpl.syncCalendar): the events written by an earlier run
 * (marked by [URI_PREFIX] in CUSTOM_APP_URI) are replaced by the platform's current ones, in the
 * phone's first writable calendar. Runs now and then every few hours, tagged [TAG] (the switch cancels it).
 */
class SyncCalendarToPhone(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        return try {
            val result = MipClient.ClientHolder.getClient().getUserSync(mapOf("uid" to MucSdk.uid())).blockingFirst()
            if (!result.isSuccess) return Result.retry()
            write(applicationContext, result.data?.list ?: emptyList())
            Result.success()
        } catch (e: Exception) {
            MLog.e(e)
            Result.retry()
        }
    }

    companion object {
        const val TAG = "SyncCalendarToPhone"
        const val URI_PREFIX = "mip://calendar/"

        @JvmStatic
        fun start(context: Context) {
            val request = PeriodicWorkRequest.Builder(SyncCalendarToPhone::class.java, 6, TimeUnit.HOURS)
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, request)
        }

        /** Replaces the synced events in the phone's first writable calendar; false when it has none. */
        @JvmStatic
        fun write(context: Context, events: List<SyncCalendarResult.Event>): Boolean {
            val resolver = context.contentResolver
            val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?", arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()), null)?.use {
                if (it.moveToFirst()) it.getLong(0) else null
            } ?: return false
            resolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.CUSTOM_APP_URI} LIKE ?", arrayOf("$URI_PREFIX%"))
            for (event in events) {
                val values = ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.TITLE, event.title)
                    put(CalendarContract.Events.DESCRIPTION, event.content)
                    put(CalendarContract.Events.EVENT_LOCATION, event.location)
                    put(CalendarContract.Events.DTSTART, event.startTime)
                    put(CalendarContract.Events.DTEND, event.endTime)
                    put(CalendarContract.Events.ALL_DAY, if (event.allDay) 1 else 0)
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                    put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.packageName)
                    put(CalendarContract.Events.CUSTOM_APP_URI, URI_PREFIX + event.id)
                }
                resolver.insert(CalendarContract.Events.CONTENT_URI, values)
            }
            return true
        }
    }
}
