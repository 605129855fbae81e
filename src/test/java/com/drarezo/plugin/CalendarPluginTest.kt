/*
 * Runs CalendarPluginImpl, the fragment a web page's calendar calls reach, against an in-memory
 * ContentProvider registered under CalendarContract's authority. Every insert, query and delete
 * the plugin makes therefore lands in PhoneCalendar's tables, where the tests inspect them.
 * Answers go back through a CallbackContext whose CordovaWebView is a dynamic proxy that records
 * each PluginResult in results, so a test reads status and message from there. Each test builds an
 * activity, obtains the plugin from its fragment manager and idles the main looper after every
 * call so queued work finishes before the checks. The sync and reminder tests also install a
 * WorkManager that runs work on the calling thread.
 */
package com.drarezo.plugin

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.fragment.app.FragmentActivity
import core.web.callback.WebCallBackProxy
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.util.Calendar

/**
 * The calendar plugin fragment answers a page's calls: an event it adds lands in the phone's
 * calendar (the app's own calendar is made when there is none) with its weekly rule and a reminder,
 * a span that ends before it starts is refused, and the page's events are deleted by its link.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarPluginTest {

    /** The phone's calendar: calendars, events and reminders in memory. */
    class PhoneCalendar : ContentProvider() {
        /**
         * Rows per table, keyed by the URI's first path segment (calendars, events, reminders).
         * Every URI under one table shares a list, whatever follows the first segment.
         */
        val tables = HashMap<String, MutableList<ContentValues>>()
        /**
         * One counter for all tables, so ids are unique across the whole provider, not per table;
         * the first row gets 1.
         */
        private var nextId = 1L

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null

        /**
         * Creates a table's list on first use, so a query or delete on a table never written to
         * yields an empty cursor or 0 rather than failing.
         */
        private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { ArrayList() }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Copies the caller's values before adding _id, so later changes to the caller's
            // ContentValues do not reach the stored row.
            val row = ContentValues(values).apply { put("_id", nextId++) }
            table(uri).add(row)
            // Drops any query from the URI and appends the new id: a row given id 3 in events
            // comes back as events/3.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong("_id"))
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // Ignores projection, selection and sort order. The caller gets one _id row per stored
            // row, in insert order, whatever it asks for.
            val cursor = MatrixCursor(arrayOf("_id"))
            table(uri).forEach { cursor.addRow(arrayOf(it.getAsLong("_id"))) }
            return cursor
        }

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
            val rows = table(uri)
            // Chooses the rows to remove from three shapes: an id in the path, a link pattern, or
            // a link pattern plus owning package. Any other selection empties the whole table.
            val removed = when {
                // A URI such as events/5 has two path segments and removes only the row whose _id
                // is 5.
                uri.pathSegments.size > 1 -> rows.filter { it.getAsLong("_id") == uri.lastPathSegment!!.toLong() }
                selection == "${CalendarContract.Events.CUSTOM_APP_URI} LIKE ?" -> {
                    // Stripping % from both ends turns a pattern such as %meet?id=7% into a
                    // substring test on meet?id=7.
                    val part = selectionArgs!![0].trim('%')
                    rows.filter { it.getAsString(CalendarContract.Events.CUSTOM_APP_URI)?.contains(part) == true }
                }
                // With the package condition, a row matches only if its link contains the text and
                // its CUSTOM_APP_PACKAGE equals the second argument. This is how
                // deletingByLinkLeavesAnotherAppsEventWithALikeLink tells the plugin's rows apart
                // from another app's.
                selection == "${CalendarContract.Events.CUSTOM_APP_URI} LIKE ? AND ${CalendarContract.Events.CUSTOM_APP_PACKAGE} = ?" -> {
                    val part = selectionArgs!![0].trim('%')
                    rows.filter { it.getAsString(CalendarContract.Events.CUSTOM_APP_URI)?.contains(part) == true
                        && it.getAsString(CalendarContract.Events.CUSTOM_APP_PACKAGE) == selectionArgs[1] }
                }
                else -> rows.toList()
            }
            // removeAll compares ContentValues by content. Each row's distinct _id keeps rows with
            // otherwise equal values apart.
            rows.removeAll(removed)
            return removed.size
        }

        /**
         * Updates change nothing and report 0 rows.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /**
     * Every PluginResult sent through the proxy, in order, shared by all callbacks in a test.
     * results.single() therefore also checks that exactly one answer came.
     */
    private val results = ArrayList<PluginResult>()
    /**
     * CordovaWebView is an interface, so Proxy builds an implementation that records
     * sendPluginResult and gives every call a default answer.
     */
    private val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, args ->
        if (method.name == "sendPluginResult") results.add(args[0] as PluginResult)
        // Methods returning primitive boolean get false, because a null there would fail to unbox.
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as CordovaWebView
    private lateinit var calendar: PhoneCalendar

    @Before
    fun setUp() {
        // Registers a new PhoneCalendar under CalendarContract.AUTHORITY for each test, so the
        // application's resolver routes calendar URIs here and tables never carry over between
        // tests.
        calendar = Robolectric.setupContentProvider(PhoneCalendar::class.java, CalendarContract.AUTHORITY)
        // Grants both calendar permissions to the application before the plugin is used, so the
        // tests run with access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
    }

    @Test
    fun pageAddsAWeeklyEventWithAReminderAndDeletesItByItsLink() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Idling the looper right after lets the fragment manager finish its pending work before
        // the plugin is called.
        val plugin = CalendarPluginImpl.obtain(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // a Thursday 10:00, in seconds; the event repeats on Mondays and Wednesdays
        val start = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 1, 10, 0, 0); set(Calendar.MILLISECOND, 0) }
        // In freq, type 2 with weekDays gives the weekly rule asserted below. The days are
        // Calendar constants and come out as MO,WE.
        val event = JSONObject().put("title", "Weekly sync").put("notes", "room 3").put("url", "https://h5.test/meet?id=7")
            .put("startDate", start.timeInMillis / 1000).put("endDate", start.timeInMillis / 1000 + 3600)
            .put("freq", JSONObject().put("type", 2).put("weekDays", JSONArray().put(Calendar.MONDAY).put(Calendar.WEDNESDAY)))
        // startDate and endDate are sent in seconds, while the DTSTART read back below is in
        // milliseconds.
        plugin.addCalendarEvent(event, WebCallBackProxy(CallbackContext("c1", webView)))
        ShadowLooper.idleMainLooper()

        // Compared by ordinal because PluginResult.getStatus returns an int.
        assertEquals(PluginResult.Status.OK.ordinal, results.single().status)
        val app = RuntimeEnvironment.getApplication()
        // The calendars table started empty, so the plugin created one calendar whose ACCOUNT_TYPE
        // is the app's package.
        assertEquals(app.packageName, calendar.tables["calendars"]!!.single().getAsString(CalendarContract.Calendars.ACCOUNT_TYPE))
        val row = calendar.tables["events"]!!.single()
        // The OK message is JSON whose eventId is the _id that insert assigned to the stored row.
        assertEquals(JSONObject(results.single().message).getLong("eventId"), row.getAsLong("_id"))
        assertEquals("FREQ=WEEKLY;BYDAY=MO,WE", row.getAsString(CalendarContract.Events.RRULE))
        // endDate minus startDate is 3600 seconds, stored as the duration P3600S.
        assertEquals("P3600S", row.getAsString(CalendarContract.Events.DURATION))
        // the first occurrence is the Monday after the start, at the start's time
        val first = Calendar.getInstance().apply { timeInMillis = row.getAsLong(CalendarContract.Events.DTSTART) }
        assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK))
        // The start is a Thursday on day 1. The rule's first day on or after it is the Monday four
        // days later, day 5, kept at 10:00.
        assertEquals(5, first.get(Calendar.DAY_OF_MONTH))
        assertEquals(10, first.get(Calendar.HOUR_OF_DAY))
        // One reminder row of 15 minutes was written for the event, although the page sent no
        // reminder field.
        assertEquals(15, calendar.tables["reminders"]!!.single().getAsInteger(CalendarContract.Reminders.MINUTES))

        // an end before the start is refused and adds nothing
        plugin.addCalendarEvent(JSONObject(event.toString()).put("endDate", start.timeInMillis / 1000 - 60),
            WebCallBackProxy(CallbackContext("c2", webView)))
        ShadowLooper.idleMainLooper()
        // The same event with endDate 60 seconds before the start is answered with ERROR.
        assertEquals(PluginResult.Status.ERROR.ordinal, results.last().status)
        // The events table still holds only the first event.
        assertEquals(1, calendar.tables["events"]!!.size)

        // The identifier is only part of the event's url; the provider matches it as a substring
        // of CUSTOM_APP_URI.
        plugin.deleteCalendarEventByIdentifier("meet?id=7", WebCallBackProxy(CallbackContext("c3", webView)))
        ShadowLooper.idleMainLooper()
        assertEquals(PluginResult.Status.OK.ordinal, results.last().status)
        // The delete by link removed the weekly event, leaving the events table empty.
        assertTrue(calendar.tables["events"]!!.isEmpty())
    }

    @Test
    fun deletingByLinkLeavesAnotherAppsEventWithALikeLink() {
        // another app's event in the phone's calendar, whose link holds the same text
        calendar.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.TITLE, "Dentist")
            // This row belongs to another package and its link also contains meet?id=7. Only a
            // delete that checks the package as well as the link leaves it in place.
            put(CalendarContract.Events.CUSTOM_APP_PACKAGE, "com.other.calendar")
            put(CalendarContract.Events.CUSTOM_APP_URI, "https://other.test/meet?id=7")
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plugin = CalendarPluginImpl.obtain(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val start = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 1, 10, 0, 0); set(Calendar.MILLISECOND, 0) }
        plugin.addCalendarEvent(JSONObject().put("title", "Weekly sync").put("url", "https://h5.test/meet?id=7")
            .put("startDate", start.timeInMillis / 1000).put("endDate", start.timeInMillis / 1000 + 3600)
            .put("freq", JSONObject().put("type", 0)), WebCallBackProxy(CallbackContext("c1", webView)))
        ShadowLooper.idleMainLooper()
        // Two rows: the other app's event and the one just added, so adding left the existing row
        // untouched.
        assertEquals(2, calendar.tables["events"]!!.size)

        plugin.deleteCalendarEventByIdentifier("meet?id=7", WebCallBackProxy(CallbackContext("c2", webView)))
        ShadowLooper.idleMainLooper()
        assertEquals(PluginResult.Status.OK.ordinal, results.last().status)
        // Only the plugin's own event was removed. A link-only delete would match both rows in
        // PhoneCalendar.
        assertEquals(listOf("Dentist"), calendar.tables["events"]!!.map { it.getAsString(CalendarContract.Events.TITLE) })
    }

    @Test
    fun pageAddsAYearlyEventInAnotherMonthOnTheStartsOwnDay() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plugin = CalendarPluginImpl.obtain(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // 15 January 10:00; the event repeats every March, with no day of the month given
        val start = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 15, 10, 0, 0); set(Calendar.MILLISECOND, 0) }
        // type 4 with months gives a yearly rule. Month 3 is a 1-based number, unlike the Calendar
        // weekday constants in the weekly case, as the Calendar.MARCH check below shows.
        val event = JSONObject().put("title", "Audit").put("url", "https://h5.test/audit")
            .put("startDate", start.timeInMillis / 1000).put("endDate", start.timeInMillis / 1000 + 3600)
            .put("freq", JSONObject().put("type", 4).put("months", JSONArray().put(3)))
        plugin.addCalendarEvent(event, WebCallBackProxy(CallbackContext("c1", webView)))
        ShadowLooper.idleMainLooper()

        assertEquals(PluginResult.Status.OK.ordinal, results.single().status)
        val row = calendar.tables["events"]!!.single()
        assertEquals("FREQ=YEARLY;BYMONTH=3", row.getAsString(CalendarContract.Events.RRULE))
        // the first occurrence is 15 March, the start's own day in the first month the rule names
        val first = Calendar.getInstance().apply { timeInMillis = row.getAsLong(CalendarContract.Events.DTSTART) }
        assertEquals(Calendar.MARCH, first.get(Calendar.MONTH))
        // With no day given, the day of month comes from the start (15) and moves into the first
        // month the rule names (March), which falls after the start's month.
        assertEquals(15, first.get(Calendar.DAY_OF_MONTH))
    }

    /** A WorkManager of this test's application (as the app's merged manifest sets one up), running its work at once. */
    private fun startWorkManager() {
        // Uses the test's own application, so the WorkManager built here belongs to the same
        // context the plugin works in.
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs work only in the app's default process: name this one so
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        // Both executors run each Runnable at once on the caller's thread, so enqueued work
        // finishes inside the plugin call instead of on background threads the test would have to
        // wait for.
        val config = androidx.work.Configuration.Builder().setDefaultProcessName(app.packageName)
            .setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        // an in-memory work database that the test's thread may use
        val db = androidx.work.impl.WorkDatabase.create(app, config.taskExecutor, true)
        // setDelegate makes WorkManager.getInstance return this instance, so the plugin and the
        // test's own getInstance call share one queue.
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(app, config,
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(config.taskExecutor), db))
    }

    @Test
    fun syncCopiesTheUsersScheduleIntoThePhonesCalendarAndReplacesItNextTime() {
        val app = RuntimeEnvironment.getApplication()
        // Started inside the test, not in setUp, because only this test needs an account; the
        // finally block stops it.
        val server = stub.server.ConnectStubServer.start()
        try {
            server.addUser("zhangsan", "123456", "10001", "Zhang San")
            com.drarezo.util.MMKVExtension.defaultMMKV().putString(com.drarezo.util.BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
            com.drarezo.util.MMKVExtension.defaultMMKV().putString("mip_host", server.httpBaseUrl())
            // Clears the account singletons as MucSdkTest's setUp does, then logs in and stores
            // the result, so the sync runs as zhangsan.
            com.drarezo.muc.api.MucSdk.INSTANCE = null
            com.drarezo.muc.core.db.MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
            com.drarezo.muc.core.MucHelper.release()
            com.drarezo.muc.api.MucSdk.init(app, com.drarezo.muc.api.MucOption().apply {
                appKey = com.drarezo.util.BuildConfigHelper.appKey()
                serverHost = com.drarezo.util.BuildConfigHelper.baseHost()
                host = com.drarezo.util.BuildConfigHelper.baseHost()
            })
            com.drarezo.muc.api.MucSdk.getInstance().handlerResultListener(
                com.drarezo.muc.api.MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
            // Set up after the login and before the plugin is obtained.
            startWorkManager()
            // A calendar row already exists before the sync, unlike the add-event tests where the
            // calendars table starts empty.
            calendar.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply { put(CalendarContract.Calendars.NAME, "Phone") })
            // The server's schedule for zhangsan holds one event, e1, with start and end in epoch
            // milliseconds.
            server.calendar.addEvent("zhangsan", "e1", "Budget review", 1_767_261_600_000, 1_767_265_200_000)

            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val plugin = CalendarPluginImpl.obtain(activity.supportFragmentManager)
            ShadowLooper.idleMainLooper()
            plugin.syncCalendar(JSONObject().put("isSync", true), WebCallBackProxy(CallbackContext("s1", webView)))
            ShadowLooper.idleMainLooper()
            assertEquals(PluginResult.Status.OK.ordinal, results.last().status)
            // single() shows the sync wrote exactly one event for the one scheduled event.
            val synced = calendar.tables["events"]!!.single()
            assertEquals("Budget review", synced.getAsString(CalendarContract.Events.TITLE))
            assertEquals("mip://calendar/e1", synced.getAsString(CalendarContract.Events.CUSTOM_APP_URI))

            // the next sync replaces the copied events with the schedule as it is now
            server.calendar.events["zhangsan"]!!.clear()
            // After the clear, the schedule holds only e2.
            server.calendar.addEvent("zhangsan", "e2", "Offsite", 1_767_348_000_000, 1_767_351_600_000)
            plugin.syncCalendar(JSONObject().put("isSync", true), WebCallBackProxy(CallbackContext("s2", webView)))
            ShadowLooper.idleMainLooper()
            // Budget review is gone and Offsite is the only event, so the second sync removed the
            // earlier copy and added the new event.
            assertEquals(listOf("Offsite"), calendar.tables["events"]!!.map { it.getAsString(CalendarContract.Events.TITLE) })
        } finally {
            // In finally, so a failed assertion still disconnects IM and stops the server before
            // the next test.
            com.drarezo.im.disconnectIm()
            server.stop()
        }
    }

    @Test
    fun turningSyncOffAnswersThePage() {
        startWorkManager()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plugin = CalendarPluginImpl.obtain(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // isSync false is sent with no login and no server; the check is only that the page gets a
        // single OK answer.
        plugin.syncCalendar(JSONObject().put("isSync", false), WebCallBackProxy(CallbackContext("s1", webView)))
        ShadowLooper.idleMainLooper()
        assertEquals(PluginResult.Status.OK.ordinal, results.single().status)
    }

    @Test
    fun reminderDueNowIsShownAndItsRepeatsStopWhenDeleted() {
        val app = RuntimeEnvironment.getApplication()
        startWorkManager()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plugin = CalendarPluginImpl.obtain(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // fireDate is the current time in seconds, so the reminder is already due when the call
        // runs.
        plugin.addAlarmNotification(JSONObject().put("alertBody", "Stand-up").put("fireDate", System.currentTimeMillis() / 1000)
            .put("freq", 1).put("from", "page-a"), WebCallBackProxy(CallbackContext("n1", webView)))
        ShadowLooper.idleMainLooper()
        // The OK message carries the id that tags the reminder's follow-up work and that the
        // delete call takes.
        val id = JSONObject(results.single().message).getString("localNotificationId")
        // Robolectric's NotificationManager shadow keeps every posted notification, so the shown
        // reminder's text is read back from EXTRA_TEXT.
        val shown = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        assertEquals("Stand-up", shown.single().extras.getString(android.app.Notification.EXTRA_TEXT))
        val work = androidx.work.WorkManager.getInstance(app)
        // the next day's reminder waits under the reminder's id, until the page deletes it
        assertEquals(1, work.getWorkInfosByTag(id).get().count { !it.state.isFinished })
        plugin.deleteLocalNotification(JSONObject().put("localNotificationId", id), WebCallBackProxy(CallbackContext("n2", webView)))
        ShadowLooper.idleMainLooper()
        // Cancelled work counts as finished, so zero unfinished entries means the repeat was
        // stopped.
        assertEquals(0, work.getWorkInfosByTag(id).get().count { !it.state.isFinished })
    }
}
