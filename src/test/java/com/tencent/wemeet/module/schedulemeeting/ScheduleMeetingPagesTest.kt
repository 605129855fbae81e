/*
 * Drives the schedule_meeting module's pages under Robolectric against MeetingCore's record of
 * calls. Each test navigates by a wemeet URI, takes the open-page event that the module's router
 * emits, turns it into an Intent with pageIntent and builds that activity. It then reads the
 * page's view model ref, pushes properties into it as the core would, and checks the handle calls
 * recorded for that ref. setUp starts the module and subscribes before any test navigates;
 * tearDown stops it again after every test, whether it passed or failed.
 */
package com.tencent.wemeet.module.schedulemeeting

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.branoro.OnScreen
import com.tencent.wemeet.module.schedulemeeting.activity.PeriodMeetingListActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleMeetingTypeSelectActivity
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleMeetingTypeSelectView
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.module.schedulemeeting.modules.navigate
import com.tencent.wemeet.module.schedulemeeting.view.PeriodMeetingListView
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleMeetingView
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Schedule meeting: the schedule_meeting module's pages open from its router and talk to the
 * core: the meeting type choice (from the home's schedule button) and the period meeting list.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleMeetingPagesTest {

    /**
     * Open-page events from the router, in arrival order. JUnit makes a new instance for each
     * test, so the list starts empty, and pages.single() fails if a navigation opens no page or
     * more than one.
     */
    private val pages = ArrayList<Variant.Map>()

    @Before
    fun setUp() {
        MeetingModuleHost.start(ScheduleMeetingModuleRuntime)
        // Subscribes before any test calls navigate, so the event that navigate raises lands in
        // pages.
        ScheduleMeetingModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
    }

    @After
    fun tearDown() {
        // Undoes setUp's start, so the next test's start does not find the module still running.
        MeetingModuleHost.stop(ScheduleMeetingModuleRuntime)
    }

    /**
     * Every handle call made for the view model ref, with later calls after earlier ones; the
     * tests read ids and params from it, often taking the last.
     */
    private fun handled(ref: Long) = MeetingCore.calls("handle").filter { it.ref == ref }

    /** The meeting home's navigation bar with the schedule module's button (extension:schedule_meeting). */
    class HomeActivity : MVVMActivity() {
        /**
         * Set in onCreate before setContentView. As with any lateinit, reading it before the
         * activity is created throws.
         */
        lateinit var scheduleButton: ScheduleMeetingView

        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme has to come before super.onCreate to apply to the window and to the views
            // inflated below.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            val bar = FrameLayout(this)
            // Inflated with attachToRoot false so the bar supplies the layout params, then added
            // by hand. The cast fails if the layout's root is not a ScheduleMeetingView.
            scheduleButton = LayoutInflater.from(this).inflate(R.layout.wm_home_navigation_schedule_meeting, bar, false) as ScheduleMeetingView
            bar.addView(scheduleButton)
            setContentView(bar)
        }
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun meetingTypeChoiceIsSentToTheCore() {
        // the home's schedule button asks the core to schedule; the core opens the type choice
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Moves the main looper's clock five seconds on before clicking, because the buttons drop
        // taps that come within 300 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        home.scheduleButton.performClick()
        val homeRef = home.scheduleButton.getViewModel().nativeRef
        assertEquals(5, MeetingCore.viewModelType(homeRef))
        // The click makes exactly one handle call, id 1200. Because pages.single() below must find
        // only the navigate's event, this also shows the click opened no page by itself.
        assertEquals(listOf(1200), handled(homeRef).map { it.id })

        val app = RuntimeEnvironment.getApplication()
        // Plays the core's part: here the test, not the button, routes to the type choice page.
        app.navigate("wemeet://page/premeeting/schedule_select")
        // pageIntent maps the router event to an Intent; the !! fails the test if the module
        // returns no intent for that event.
        val intent = ScheduleMeetingModuleRuntime.pageIntent(app, pages.single())!!
        assertEquals(ScheduleMeetingTypeSelectActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ScheduleMeetingTypeSelectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The page's content root, the first child of android.R.id.content, is the type select
        // view itself.
        val view = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ScheduleMeetingTypeSelectView
        val ref = view.getViewModel().nativeRef
        assertEquals(4, MeetingCore.viewModelType(ref))

        // Property 946605 carries the title and the confirm text, and the Next label checked below
        // comes from this push.
        MeetingCore.pushProperty(ref, 946605, Variant.ofMap(
            "ScheduleSelectUiDataFields_kStringTitle" to "Schedule",
            "ScheduleSelectUiDataFields_kStringConfirmText" to "Next"
        ))
        // Builds one row in the map shape the page reads for property 119895: the title, an empty
        // description, the row's type and whether the row starts selected.
        fun item(title: String, type: Int, selected: Boolean) = Variant.ofMap(
            "ScheduleSelectSelectItemsFields_kStringScheduleSelectItemTitle" to title,
            "ScheduleSelectSelectItemsFields_kStringScheduleSelectItemDesc" to "",
            "ScheduleSelectSelectItemsFields_kIntegerScheduleSelectItemType" to type,
            "ScheduleSelectSelectItemsFields_kBooleanScheduleSelectItemSelected" to selected
        )
        // Webinar is preselected, so confirming without a tap sends its type, 1.
        MeetingCore.pushProperty(ref, 119895, Variant.ofList(item("Meeting", 0, false), item("Webinar", 1, true)))
        val next = view.findViewById<Button>(R.id.buttonNext)
        assertEquals("Next", next.text.toString())

        // Lets layout settle and moves past the tap guard, so that assertApart sees laid-out views
        // and the tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // the header, the types and the next button each in their own place
        OnScreen.assertApart(activity.window.decorView)
        OnScreen.tap(next)
        val confirm = handled(ref).last()
        assertEquals(177767, confirm.id)
        // The confirm payload holds the selected row's type field, which is 1 for the preselected
        // Webinar row.
        assertEquals(1, confirm.params.asMap().getInt("ScheduleSelectConfirmFields_kIntegerType"))
        // one confirmation at a time until the core asks for the WeChat binding
        assertFalse(next.isEnabled)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun meetingTypeSelectedByTheCoreIsSentByItsType() {
        val app = RuntimeEnvironment.getApplication()
        app.navigate("wemeet://page/premeeting/schedule_select")
        val intent = ScheduleMeetingModuleRuntime.pageIntent(app, pages.single())!!
        val activity = Robolectric.buildActivity(ScheduleMeetingTypeSelectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ScheduleMeetingTypeSelectView
        val ref = view.getViewModel().nativeRef
        fun item(title: String, type: Int, selected: Boolean) = Variant.ofMap(
            "ScheduleSelectSelectItemsFields_kStringScheduleSelectItemTitle" to title,
            "ScheduleSelectSelectItemsFields_kStringScheduleSelectItemDesc" to "",
            "ScheduleSelectSelectItemsFields_kIntegerScheduleSelectItemType" to type,
            "ScheduleSelectSelectItemsFields_kBooleanScheduleSelectItemSelected" to selected
        )
        // the types are not the rows' positions: the preselected Webinar row is type 2
        MeetingCore.pushProperty(ref, 119895, Variant.ofList(item("Meeting", 1, false), item("Webinar", 2, true)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // No row is tapped first, so the preselected row is the one confirmed.
        OnScreen.tap(view.findViewById<Button>(R.id.buttonNext))
        val confirm = handled(ref).last()
        assertEquals(177767, confirm.id)
        // Sending the row's position would give 1; the value 2 shows that the page reads the row's
        // type field.
        assertEquals(2, confirm.params.asMap().getInt("ScheduleSelectConfirmFields_kIntegerType"))
    }

    @Test
    fun periodMeetingListShowsTheOccurrencesTheCoreSends() {
        val app = RuntimeEnvironment.getApplication()
        // The meeting id travels in a nested meeting_info bundle, and the page's first handle call
        // has to carry it, 77, back.
        app.navigate("wemeet://page/period_meeting_list", Bundle().apply {
            putBundle("meeting_info", Bundle().apply { putLong("meeting_id", 77L) })
        })
        val intent = ScheduleMeetingModuleRuntime.pageIntent(app, pages.single())!!
        val activity = Robolectric.buildActivity(PeriodMeetingListActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<PeriodMeetingListView>(R.id.viewMeetingDetailInfo)
        val ref = view.getViewModel().nativeRef
        assertEquals(6, MeetingCore.viewModelType(ref))
        // the list is asked for the meeting the page was opened with
        val query = handled(ref).first()
        assertEquals(1300, query.id)
        // getInteger returns the id as a Long, which matches the putLong(77L) above.
        assertEquals(77L, query.params.asMap().getInteger("meeting_id"))

        // Property 1101 fills the header, and its subject ends up in tvPeriodListTitle.
        MeetingCore.pushProperty(ref, 1101, Variant.ofMap(
            "subject" to "Weekly sync", "time_zone_text" to "", "recurring_type" to 1,
            "recurring_rule_text" to "Every Monday", "until_rule_text" to "Until March", "more_button_hidden" to false
        ))
        assertEquals("Weekly sync", view.binding.tvPeriodListTitle.text.toString())
        MeetingCore.pushProperty(ref, 1103, Variant.ofList(
            Variant.ofMap("type" to 0, "title" to "December", "subtitle" to "2026"),
            Variant.ofMap("type" to 1, "meeting_id" to 78L),
            Variant.ofMap("type" to 1, "meeting_id" to 79L)
        ))
        // the header row is folded into its occurrences; a loading row follows while more remain
        val rows = view.binding.listPeriodListInfoList.adapter!!
        // Three rows are pushed and three items are shown: the two occurrences once the header is
        // folded in, plus one loading row.
        assertEquals(3, rows.itemCount)
    }
}
