/*
 * Bridges JSON-argument calls from a plugin layer to the Android calendar provider and to
 * notification and sync jobs, hosted in a fragment so it can request runtime permissions. Most
 * calendar methods post their work, ask for READ_CALENDAR and WRITE_CALENDAR through an RxJava
 * stream, run ContentResolver inserts or deletes only when both are granted, and then report
 * through the PluginCallback. New events go into the calendar row found or created by
 * checkAndAddCalendarAccount. Each event is tagged with the app package and a caller URL, which is
 * what deleteCalendarEventByIdentifier later matches on. Local notifications and phone sync are
 * passed on to NotificationJob, SyncCalendarToPhone and WorkManager, and obtain keeps one instance
 * per FragmentManager under TAG.
 */
package com.drarezo.plugin

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.provider.CalendarContract
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import app.events.callback.PluginCallback
import app.events.bridge.RRuleBuilder
import com.drarezo.log.MLog
import com.drarezo.util.AppUtils
import com.branoro.job.NotificationJob
import com.branoro.job.SyncCalendarToPhone
import io.reactivex.functions.Consumer
import java.util.Calendar
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lint's missing-permission check is suppressed class-wide because the provider calls in the event
 * methods run only inside the branch where the runtime permission request reported a grant.
 */
@SuppressLint("MissingPermission")
class CalendarPluginImpl : PluginFragment() {

    /**
     * Creates one event with a single 15-minute alert reminder, answering with the new eventId
     * that deleteCalendarEventById accepts. If requestPermissions yields null, or the fragment has
     * no context when the grant arrives, the callback is never called.
     */
    fun addCalendarEvent(arg: JSONObject?, cb: PluginCallback) {
        post {
            requestPermissions(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )?.subscribe(Consumer {
                if (it) {
                    if (context != null) {
                        val ctx = requireContext()
                        // The calendar is resolved before the arguments are checked, so a null arg
                        // can still create the app calendar row before it is rejected.
                        val calendarId = checkAndAddCalendarAccount(ctx)
                        if (calendarId < 0) {
                            cb.error("Get CALENDAR_ID failed")
                            return@Consumer
                        }

                        if (arg == null) {
                            cb.error("Args can not be null")
                            return@Consumer
                        }

                        val title = arg.optString("title")
                        val notes = arg.optString("notes")
                        val url = arg.optString("url")

                        // Timestamps given in seconds are converted to milliseconds
                        var beginTime = arg.optLong("startDate")
                        // Any value whose quotient by 1,000,000,000 is at most 10 (below
                        // 11,000,000,000) is read as seconds: 1,700,000,000 gives a quotient of 1
                        // and becomes 1,700,000,000,000 ms, while 1,700,000,000,000 gives 1700 and
                        // is left as is. A missing key reads as 0 and stays 0.
                        if (beginTime / 1000000000 <= 10) beginTime *= 1000L

                        var endTime = arg.optLong("endDate")
                        if (endTime / 1000000000 <= 10) endTime *= 1000L

                        val freq = arg.optJSONObject("freq")
                        val from = arg.optString("from")

                        // Equal start and end pass this check and produce a zero-length event.
                        if (beginTime > endTime) {
                            cb.error("endDate can not be less than startDate")
                            return@Consumer
                        }
                        if (freq == null) {
                            cb.error("param freq can not be null")
                            return@Consumer
                        }
                        // The provider takes an RFC 5545 duration rather than DTEND here. A start
                        // of 1,700,000,000,000 and an end of 1,700,003,600,000 give 3600 s and
                        // "P3600S", and integer division drops any leftover milliseconds.
                        val duration = "P${(endTime - beginTime) / 1000}S"
                        val calendar = Calendar.getInstance()
                        val timeZone = calendar.timeZone
                        val timeZoneId = timeZone.id

                        calendar.timeInMillis = beginTime
                        // Missing weekDays, monthDays or months arrays become empty IntArrays
                        // through toIntArray, and a missing type reads as 0 through optInt.
                        val recurrence = RRuleBuilder(
                            calendar, freq.optInt("type"),
                            freq.optJSONArray("weekDays").toIntArray(),
                            freq.optJSONArray("monthDays").toIntArray(),
                            freq.optJSONArray("months").toIntArray()
                        ).build()

                        // DTSTART is read back from the calendar object after RRuleBuilder has
                        // been given it, not from beginTime directly.
                        val firstReminderDelta = calendar.timeInMillis

                        calendar.timeInMillis = endTime

                        val contentValues = ContentValues().apply {
                            put(CalendarContract.Events.TITLE, title)
                            put(CalendarContract.Events.DESCRIPTION, notes)
                            put(CalendarContract.Events.CALENDAR_ID, calendarId)
                            put(CalendarContract.Events.DTSTART, firstReminderDelta)
                            put(CalendarContract.Events.DURATION, duration)
                            put(CalendarContract.Events.HAS_ALARM, 1)
                            put(CalendarContract.Events.EVENT_TIMEZONE, timeZoneId)
                            // RRULE is written only when the builder returns a non-null rule, so
                            // otherwise the event is stored with no recurrence.
                            recurrence?.apply {
                                put(CalendarContract.Events.RRULE, recurrence)
                            }
                            // The package and URL written here are the two columns that
                            // deleteCalendarEventByIdentifier filters on.
                            put(CalendarContract.Events.CUSTOM_APP_PACKAGE, ctx.packageName)
                            put(CalendarContract.Events.CUSTOM_APP_URI, url)
                        }

                        val uri = ctx.contentResolver.insert(
                            CalendarContract.Events.CONTENT_URI,
                            contentValues
                        )

                        if (uri == null) {
                            cb.error("Create calendar event failed")
                            return@Consumer
                        }

                        // The new row id is the last path segment of the URI returned by the
                        // insert.
                        val eventId = ContentUris.parseId(uri)

                        val values = ContentValues().apply {
                            put(CalendarContract.Reminders.EVENT_ID, eventId)
                            // 提前15分钟
                            put(CalendarContract.Reminders.MINUTES, 15)
                            put(
                                CalendarContract.Reminders.METHOD,
                                CalendarContract.Reminders.METHOD_ALERT
                            )
                        }
                        // The event row is already stored at this point, so a failed reminder
                        // insert reports an error but leaves the event in the calendar.
                        if (ctx.contentResolver.insert(
                                CalendarContract.Reminders.CONTENT_URI,
                                values
                            ) == null
                        ) {
                            cb.error("Create remind event failed")
                        } else {
                            cb.success(JSONObject().apply {
                                put("result", true)
                                put("eventId", eventId)
                            })
                        }
                    }
                } else {
                    cb.error("permission denied")
                }
            })
        }
    }

    /**
     * Only an explicit true for isSync starts the phone sync after the permissions are granted. A
     * null arg, a missing key or false all cancel the work tagged SyncCalendarToPhone and complete
     * without asking for any permission.
     */
    fun syncCalendar(arg: JSONObject?, cb: PluginCallback) {
        post {
            if (arg?.optBoolean("isSync") == true) {
                requestPermissions(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )?.subscribe(Consumer {
                    if (it) {
                        SyncCalendarToPhone.start(requireContext())
                        cb.complete()
                    } else {
                        cb.error("permission error")
                    }
                })
            } else {
                // Turning sync off cancels the tagged work.
                WorkManager.getInstance(requireContext()).cancelAllWorkByTag("SyncCalendarToPhone")
                cb.complete()
            }
        }
    }

    /**
     * Removes every event of this app whose custom URI contains the identifier, for example one
     * stored with the url given to addCalendarEvent.
     */
    fun deleteCalendarEventByIdentifier(identifier: String, cb: PluginCallback) {
        post {
            requestPermissions(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )?.subscribe(Consumer {
                if (it) {
                    if (context != null) {
                        kotlin.runCatching {
                            val contentResolver = requireContext().contentResolver
                            val selection = "${CalendarContract.Events.CUSTOM_APP_URI} LIKE ? AND ${CalendarContract.Events.CUSTOM_APP_PACKAGE} = ?"

                            // The identifier is wrapped in % wildcards, so this deletes every
                            // event of this app whose CUSTOM_APP_URI contains it anywhere. Any %
                            // or _ inside the identifier also acts as a wildcard.
                            val selectionArgs = arrayOf("%${identifier}%", requireContext().packageName)

                            // delete returns the number of removed rows, so zero matches still
                            // counts as success, since only -1 is treated as failure. Exceptions
                            // thrown by the provider fall through to onFailure below.
                            if (contentResolver.delete(
                                    CalendarContract.Events.CONTENT_URI,
                                    selection,
                                    selectionArgs
                                ) != -1
                            ) {
                                cb.success(JSONObject().apply {
                                    put("result", true)
                                })
                            } else {
                                cb.error("Delete calendar event failed")
                            }
                        }.onFailure {
                            cb.error("Delete calendar event failed")
                        }
                    }
                } else {
                    cb.error("permission denied")
                }
            })
        }
    }

    /**
     * Deletes by the id that addCalendarEvent returned. The provider row is addressed by appending
     * the id to the events URI, and the same id is echoed back on success.
     */
    fun deleteCalendarEventById(eventId: Long, cb: PluginCallback) {
        post {
            requestPermissions(
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )?.subscribe(Consumer {
                if (it) {
                    if (context != null) {
                        kotlin.runCatching {
                            val deleteUri =
                                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
                            // A row count of zero, when no event has that id, is still reported as
                            // success.
                            if (requireContext().contentResolver.delete(deleteUri, null, null) != -1) {
                                cb.success(JSONObject().apply {
                                    put("result", true)
                                    put("eventId", eventId)
                                })
                            } else {
                                cb.error("Delete calendar event failed")
                            }
                        }.onFailure {
                            cb.error("Delete calendar event failed")
                        }
                    }
                } else {
                    cb.error("permission denied")
                }
            })
        }
    }

    /**
     * Schedules a local notification without asking for any permission and answers with
     * NotificationJob's result as a string id. Missing string keys read as empty strings and
     * missing numbers as 0, so a missing fireDate schedules for time 0.
     */
    fun addAlarmNotification(arg: JSONObject?, cb: PluginCallback) {
        post {
            if (context != null) {
                if (arg != null) {
                    val ctx = requireContext()
                    val alertBody = arg.optString("alertBody")
                    val url = arg.optString("url")
                    // Timestamps given in seconds are converted to milliseconds
                    var fireDate = arg.optLong("fireDate")
                    // The same seconds-to-milliseconds rule as in addCalendarEvent applies.
                    if (fireDate / 1000000000 <= 10) fireDate *= 1000L
                    val freq = arg.optInt("freq")
                    val alertMediaType = arg.optInt("alertMediaType")
                    val from = arg.optString("from")
                    val result = NotificationJob.schedule(ctx, alertBody, url, fireDate, freq, alertMediaType, from)
                    cb.success(JSONObject().apply {
                        put("result", true)
                        put("localNotificationId", result.toString())
                    })
                } else {
                    cb.error("Args can not be null")
                }
            }
        }
    }

    /**
     * A null arg, a missing key or an empty value gives an error, and otherwise the id goes to
     * NotificationJob.cancel and is echoed back.
     */
    fun deleteLocalNotification(arg: JSONObject?, cb: PluginCallback) {
        post {
            if (context != null) {
                val localId = arg?.optString("localNotificationId")
                if (localId.isNullOrEmpty()) {
                    cb.error("localNotificationId can not be null")
                } else {
                    NotificationJob.cancel(requireContext(), localId)
                    cb.success(JSONObject().apply {
                        put("result", true)
                        put("localNotificationId", localId)
                    })
                }
            }
        }
    }

    /**
     * The "from" value is passed to the same NotificationJob.cancel call used for single ids, and
     * an empty or missing value is rejected.
     */
    fun deleteLocalNotificationByTag(arg: JSONObject?, cb: PluginCallback) {
        post {
            if (context != null) {
                val tag = arg?.optString("from")
                if (tag.isNullOrEmpty()) {
                    cb.error("from can not be null")
                } else {
                    NotificationJob.cancel(requireContext(), tag)
                    cb.success(JSONObject().apply {
                        put("result", true)
                        put("from", tag)
                    })
                }
            }
        }
    }

    /**
     * A null array gives an empty IntArray, and entries that are not numbers become 0 through
     * optInt.
     */
    private fun JSONArray?.toIntArray(): IntArray {
        if (this == null) return intArrayOf()
        return IntArray(length()) {
            optInt(it)
        }
    }

    /**
     * Inserts a visible, owner-access calendar named after the app, with the package name as its
     * account type, and returns the new row id or -1 when the insert yields no URI.
     */
    private fun addCalendarAccount(context: Context): Long {
        val appName = AppUtils.getAppName(context)
        val values = ContentValues()
        values.put(CalendarContract.Calendars.NAME, appName)
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, appName)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, context.packageName)
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, appName)
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        values.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        val timeZone = TimeZone.getDefault()
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, appName)
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        var uri = CalendarContract.Calendars.CONTENT_URI
        // Writing a Calendars row needs the sync-adapter query flag together with a matching
        // account name and type, so the same values used in the content values are repeated here.
        uri = uri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, appName)
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                context.packageName
            )
            .build()
        val calendarUri = context.contentResolver.insert(uri, values)
        return if (calendarUri == null) -1 else ContentUris.parseId(calendarUri)
    }


    /**
     * Returns an existing calendar id or creates one. After a successful insert the id is read
     * again through checkCalendarAccount rather than taken from addId, and -1 is returned when the
     * insert fails.
     */
    private fun checkAndAddCalendarAccount(context: Context): Long {
        var oldId = checkCalendarAccount(context)
        if (oldId < 0) {
            val addId = addCalendarAccount(context)
            if (addId >= 0) {
                oldId = checkCalendarAccount(context)
            } else {
                oldId = -1
            }
        }
        return oldId
    }

    /**
     * Queries all Calendars rows with no selection and returns the _ID of the first row returned,
     * whatever account it belongs to. A null cursor, an empty result or any thrown exception
     * (logged through MLog) gives -1.
     */
    private fun checkCalendarAccount(context: Context): Long {
        kotlin.runCatching {
            val cursor: Cursor = context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                null,
                null,
                null,
                null
            ) ?: return -1
            // The returns inside this block leave checkCalendarAccount itself, because runCatching
            // and use are inline, and use closes the cursor on every path.
            cursor.use { cursor ->
                val count = cursor.count
                if (count > 0) {
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                    return cursor.getLong(columnIndex)
                } else {
                    return -1
                }
            }
        }.onFailure {
            MLog.e("CheckCalendarAccount error:${it.message}")
        }
        return -1
    }

    companion object {

        /**
         * Returns the same array instance as EVENT_PROJECTION, so changes to its elements are seen
         * through both names.
         */
        val eventProjection
            get() = EVENT_PROJECTION

        @UiThread
        @JvmStatic
        fun obtain(fm: FragmentManager): CalendarPluginImpl {
            return (fm.findFragmentByTag(TAG) ?: CalendarPluginImpl().also {
                fm.beginTransaction().add(it, TAG).commitAllowingStateLoss()
            }) as CalendarPluginImpl
        }

        /**
         * Used both to look up and to register the fragment, so only one instance per
         * FragmentManager is found.
         */
        const val TAG = "CalendarPluginImpl"

        /**
         * Column list for querying events, including _ID and CUSTOM_APP_URI. JvmField exposes it
         * to Java as a static field without a getter.
         */
        @JvmField
        val EVENT_PROJECTION: Array<String> = arrayOf(
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.DISPLAY_COLOR,
            CalendarContract.Events.STATUS,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.EVENT_TIMEZONE,
            CalendarContract.Events.EVENT_END_TIMEZONE,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.ACCESS_LEVEL,
            CalendarContract.Events.AVAILABILITY,
            CalendarContract.Events.HAS_ALARM,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.RDATE,
            CalendarContract.Events.HAS_ATTENDEE_DATA,
            CalendarContract.Events.LAST_DATE,
            CalendarContract.Events.ORGANIZER,
            CalendarContract.Events.IS_ORGANIZER,
            CalendarContract.Events._ID,
            CalendarContract.Events.CUSTOM_APP_URI
        )
    }
}
