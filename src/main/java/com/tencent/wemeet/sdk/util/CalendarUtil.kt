/*
 * Reads and writes the device calendar through the Android calendar content provider, or hands
 * event creation to a calendar app by intent. addCEvent takes the first calendar row's id, inserts
 * the event, and then inserts a reminder that points at the new event id. deleteEvent,
 * checkEventIsExist and updateEvent scan every event row and act on the first whose title equals
 * the given one. getCalendarAccounts lists calendars whose checked state queryAccountEvents uses
 * to filter events. startUpTime is shared state, and updateHotStartUpTime must run before
 * hasDateChanged can report anything but false.
 */
package com.tencent.wemeet.sdk.util

import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.core.net.toUri
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarAccountBean
import java.text.SimpleDateFormat
import java.util.Date

object CalendarUtil {
    /**
     * These are raw content URIs; the event URI is also the base to which an event id is appended
     * for delete and update.
     */
    const val CALENDER_EVENT_URL = "content://com.android.calendar/events"
    const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"
    const val CALENDER_URL = "content://com.android.calendar/calendars"
    const val CALENDAR_TYPE = "vnd.android.cursor.item/event"
    /**
     * Read as a number, the output of this pattern grows with each calendar day, and
     * hasDateChanged relies on that.
     */
    const val DATE_FOR_DAY = "yyyyMMdd"

    @JvmField
    var startUpTime = 0L
    /**
     * Returns the _ID of the first row the calendars query yields, or -1 when the query returns
     * null or no calendar exists; use closes the cursor on every path.
     */
    private fun checkCalendarAccount(context: Context): Int {
        context.contentResolver.query(Uri.parse(CALENDER_URL), null, null, null, null).use { cursor ->
            if (cursor == null) {
                return -1
            }
            val count = cursor.count

            return if (count > 0) {
                cursor.moveToFirst()
                cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            } else {
                -1
            }
        }
    }

    /**
     * Passes through a non-negative id from checkCalendarAccount and maps everything else to -1,
     * so callers only need to test for a negative result.
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        val oldId = checkCalendarAccount(context)
        return if (oldId >= 0) {
            oldId
        } else {
            -1
        }
    }

    /**
     * 添加日历事件
     */
    fun addCEvent(
        context: Context,
        title: String,
        description: String,
        startTime: Long,
        endTime: Long,
        previousMinutes: Long /* 提前多少分钟提醒 */
    ): Boolean {
        // 获取要插入事件的日历账户
        val calId = checkAndAddCalendarAccount(context)
        // Without a calendar id the event row cannot be inserted, so nothing is written.
        if (calId < 0) {
            return false
        }

        val event = ContentValues()
        event.put("title", title)
        event.put("description", description)
        // 插入账户的id
        event.put("calendar_id", calId)
        val mStartTime = startTime
        val mEndTime = endTime
        event.put(CalendarContract.Events.DTSTART, mStartTime)
        event.put(CalendarContract.Events.DTEND, mEndTime)
        // Marks the event as having an alarm so the reminder inserted below takes effect.
        event.put(CalendarContract.Events.HAS_ALARM, 1)

        //设置时区
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
        // insert returns the new event's URI; null means the provider rejected the row, and then
        // no reminder is added.
        val newEvent =
            context.contentResolver.insert(Uri.parse(CALENDER_EVENT_URL), event)
                ?: return false

        // 事件提醒的设定
        val values = ContentValues()
        // The reminder is tied to the event by the id parsed from the end of the returned URI,
        // e.g. a URI ending in /events/57 gives 57.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
        values.put(CalendarContract.Reminders.MINUTES, previousMinutes)
        values.put(
            CalendarContract.Reminders.METHOD,
            CalendarContract.Reminders.METHOD_ALERT
        )
        // True only when both the event and its reminder were inserted; if the reminder insert
        // fails, the event row stays in place.
        val uri = context.contentResolver.insert(Uri.parse(CALENDER_REMINDER_URL), values)
        return uri != null
    }

    /**
     * 获取当天日期（yyyyMMdd）对应的数字
     */
    private fun getDateForDayToLong(): Long {
        // Formats today in the default time zone and parses the eight-digit string as a Long with
        // the same digits.
        val systemDate = Date()
        val dateFormat = SimpleDateFormat(DATE_FOR_DAY)
        val systemTime = dateFormat.format(systemDate)
        return systemTime.toLong()
    }

    private fun emptyIfNull(str: String?): String {
        return str ?: ""
    }

    /**
     * Builds an ACTION_INSERT intent for a calendar app. When both packageName and name are
     * non-empty, the intent is pinned to that activity; otherwise the system chooses among apps
     * like those getAllCalendars finds. Email addresses and a recurrence rule are added only when
     * present.
     */
    private fun composeIntent(
        title: String,
        location: String?,
        begin: Long,
        end: Long,
        des: String?,
        packageName: String?,
        name: String?,
        addresses: Array<String>?,
        rrule: String?
    ): Intent {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .setType(CALENDAR_TYPE)

        if (!packageName.isNullOrEmpty() && !name.isNullOrEmpty()) {
            intent.component = ComponentName(packageName, name)
        }

        intent.apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            putExtra(CalendarContract.Events.TITLE, title)
            putExtra(CalendarContract.Events.DESCRIPTION, des)
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
        }

        if (!addresses.isNullOrEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        }

        if (!rrule.isNullOrEmpty()) {
            intent.putExtra(CalendarContract.Events.RRULE, rrule)
        }

        return intent
    }

    /**
     * Matches activities against the same insert intent that composeIntent builds, but without a
     * component, so an empty list means no calendar app can take the event.
     */
    fun getAllCalendars(context: Context): List<ResolveInfo> {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .setType(CALENDAR_TYPE)
        val pm = context.packageManager
        return pm.queryIntentActivities(intent, 0)
    }

    fun canAddEvent(context: Context): Boolean {
        return getAllCalendars(context).isNotEmpty()
    }

    fun addEventByIntent(
        context: Context,
        subject: String,
        location: String,
        begin: Long,
        end: Long,
        des: String?,
        packageName: String?,
        name: String?,
        addresses: Array<String>?,
        rrule: String?
    ): Boolean {
        val intent = composeIntent(
            subject, location, begin, end, des, packageName, name, addresses, rrule
        )
        // Starting only after resolveActivity finds a target avoids ActivityNotFoundException;
        // false tells the caller nothing was launched.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
        }
        return false
    }

    fun hasDateChanged(): Boolean {
        // 还未赋过值的时候返回false
        if (startUpTime == 0L) {
            return false
        }

        val currentTime = getDateForDayToLong()
        // yyyyMMdd numbers rise with each day, so a positive difference means the day has moved
        // forward since the last update. The same day, or an earlier one such as after the clock
        // is set back, gives false.
        return currentTime - startUpTime > 0L
    }

    fun updateHotStartUpTime() {
        startUpTime = getDateForDayToLong()
    }

    /**
     * 获取系统日历账户列表
     */
    fun getCalendarAccounts(): ArrayList<CalendarAccountBean> {
        val result = ArrayList<CalendarAccountBean>()
        // A null cursor yields an empty list.
        val eventCursor = AppGlobals.application.contentResolver.query(
                Uri.parse(CALENDER_URL), null, null, null, null
            )
                ?: return result
        // This bean is filled from the first row; each later row gets a new bean in the loop.
        val calendarBean = CalendarAccountBean()


        eventCursor.use { eventCursor1 ->
            val count = eventCursor1.count

            if (count > 0) {
                eventCursor1.moveToFirst()
                // Column indexes are looked up once and reused for every row; null names and types
                // become empty strings.
                val index = eventCursor1.getColumnIndex("calendar_displayName")
                val typeIndex = eventCursor1.getColumnIndex("account_type")
                val idIndex = eventCursor1.getColumnIndex(CalendarContract.Calendars._ID)
                val displayName = eventCursor1.getString(index)
                val accountType = eventCursor1.getString(typeIndex)
                val id = eventCursor1.getInt(idIndex)

                calendarBean.accountName = emptyIfNull(displayName)
                calendarBean.accountId = id
                calendarBean.accountType = emptyIfNull(accountType)

                result.add(calendarBean)
                while (eventCursor1.moveToNext()) {
                    val bean = CalendarAccountBean()
                    val nameCache = eventCursor1.getString(index)
                    val idCache = eventCursor1.getInt(idIndex)
                    val typeCache = eventCursor1.getString(typeIndex)
                    bean.accountName = emptyIfNull(nameCache)
                    bean.accountType = emptyIfNull(typeCache)
                    bean.accountId = idCache
                    result.add(bean)
                }
            }
        }
        return result
    }

    /**
     * Returns a Variant map with two entries. "meeting_urls" holds the descriptions of events from
     * checked accounts that start between one day ago and 93 days ahead, in start order.
     * "calendar_count" is the size of the given account list, not the number of matches.
     */
    fun queryAccountEvents(list: List<CalendarAccountBean>): Variant.Map {
        val events = Variant.CREATOR.newList()
        val result = Variant.CREATOR.newMap()
        val uri: Uri = "content://com.android.calendar/events".toUri()

        // 前1天和后93天的事件
        val currentTime = System.currentTimeMillis()
        val oneDay = 1000L * 60 * 60 * 24
        val startTS = currentTime - oneDay
        if (startTS <= 0) {
            return result
        }
        // Only the lower bound goes to the provider; the 93-day upper bound is enforced in the
        // loop below.
        val selection =
            "dtstart>=?"
        val selectionArgs = arrayOf(
            startTS.toString()
        )
        val sortOrder = "dtstart ASC"
        AppGlobals.application.contentResolver.query(
            uri, null, selection, selectionArgs, sortOrder
        )?.use { eventCursor ->
            while (eventCursor.moveToNext()) {
                val eventStart = eventCursor.getLong(eventCursor.getColumnIndex("dtstart"))
                // Rows are sorted by dtstart ascending, so the first event 93 or more days ahead
                // ends the scan. For example, one starting exactly 93 × 86,400,000 = 8,035,200,000
                // ms after now stops it.
                if (eventStart - currentTime >= oneDay * 93) {
                    break
                }
                val accountName =
                    eventCursor.getString(eventCursor.getColumnIndex("calendar_displayName"))
                val accountId = eventCursor.getInt(eventCursor.getColumnIndex("calendar_id"))
                // An account matches when its display name followed by its id equals the event's,
                // e.g. name "Work" and id 3 both give "Work3", and the account must also be
                // checked.
                val valid = list.any {
                    it.accountName + it.accountId == accountName + accountId &&
                            it.isCheck
                }
                // filter account which unchecked
                if (!valid) {
                    continue
                }
                var desc = eventCursor.getString(eventCursor.getColumnIndex("description"))
                // Null or empty descriptions are stored as empty strings, so each kept event adds
                // exactly one entry.
                if (TextUtils.isEmpty(desc)) {
                    desc = ""
                }
                events.add(desc)
            }
        }
        result["meeting_urls"] = events
        result["calendar_count"] = list.size
        return result
    }


    /**
     * Walks every event row and deletes only the first whose title equals title; an empty title
     * never matches, so nothing is deleted. Returns true when the provider reports at least one
     * row removed.
     */
    fun deleteEvent(context: Context, title: String): Boolean {
        context.contentResolver.query(CALENDER_EVENT_URL.toUri(), null, null, null, null).use { cursor ->
            if (cursor == null) {
                return false
            }
            var count = cursor.count
            if (count > 0) { //游标向下移动，直到遍历完末尾
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))
                    if (!TextUtils.isEmpty(title) && title == name) {
                        // The row's _ID value is the event id used to build the single-event URI.
                        val deleteId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                        val calendarEventUri: Uri = ContentUris.withAppendedId(CALENDER_EVENT_URL.toUri(), deleteId.toLong())
                        val reMinuteNum: Int = context.contentResolver.delete(calendarEventUri, null, null)
                        return reMinuteNum > 0
                    }
                    cursor.moveToNext() //游标向下移动一个
                }
            }
            return false
        }
    }

    /**
     * Runs the same scan as deleteEvent without side effects, returning true on the first event
     * whose title equals a non-empty title.
     */
    fun checkEventIsExist(context: Context, title: String): Boolean {
        context.contentResolver.query(CALENDER_EVENT_URL.toUri(), null, null, null, null).use { cursor ->
            if (cursor == null) {
                return false
            }
            val count = cursor.count
            if (count > 0) { //游标向下移动，直到遍历完末尾
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))
                    if (!TextUtils.isEmpty(title) && title == name) {
                        return true
                    }
                    cursor.moveToNext() //游标向下移动一个
                }
            }
            return false
        }
    }

    /**
     * 更新日历事件
     */
    fun updateEvent(
        context: Context,
        title: String,
        description: String,
        startTime: Long,
        endTime: Long
    ): Boolean {
        // Finds the first event with this exact title, as deleteEvent does, and overwrites its
        // description, start and end; the title and time zone stay as stored.
        context.contentResolver.query(CALENDER_EVENT_URL.toUri(), null, null, null, null).use { cursor ->
            if (cursor == null) {
                return false
            }
            val count = cursor.count
            if (count > 0) { //游标向下移动，直到遍历完末尾
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val name = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE))
                    if (!TextUtils.isEmpty(title) && title == name) {
                        val newId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                        val calendarEventUri = ContentUris.withAppendedId(CALENDER_EVENT_URL.toUri(), newId.toLong())
                        val event = ContentValues().apply {
                            put(CalendarContract.Events.DESCRIPTION, description)
                            put(CalendarContract.Events.DTSTART, startTime)
                            put(CalendarContract.Events.DTEND, endTime)
                        }

                        val affectedRecordNum = context.contentResolver.update(
                            calendarEventUri,
                            event,
                            null,
                            null
                        )
                        // True only when the provider reports an updated row; returning from
                        // inside use still closes the cursor.
                        return affectedRecordNum > 0
                    }
                    cursor.moveToNext() //游标向下移动一个
                }
            }
        }
        // Reached when there are no rows or no title matches; a null cursor has already returned
        // false above.
        return false
    }
}
