/*
 * Opens the history page the way the core's router would, fills it with properties pushed into the
 * core, and checks that a tapped meeting and a tapped detail row are reported back through the
 * core's recorded handle calls. Each test starts with a reset core that has the app module loaded.
 * The route helper turns a navigate call into the intent for the page to open, and each activity
 * is built from that intent. Both lists are laid out by hand before their rows are read, because a
 * RecyclerView has no view holders until it is laid out.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingInfoView
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingListView
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingView
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import com.tencent.wemeet.sdk.WemeetSession
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The history page opened by the core's route shows the meetings the core pushes; a tapped
 * meeting goes back to the core, whose route opens the meeting's detail page with its rows.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryMeetingViewTest {

    @Before
    fun setUp() {
        // The core is reset first and the app module is loaded before app common is reported
        // loaded, so each test starts from the same core state in the same order.
        MeetingCore.reset()
        MeetingCore.loadModule(AppModuleRuntime)
        MeetingCore.appCommonLoaded()
        // the pages wait for the session to hear that app common has loaded
        if (!EventBus.getDefault().isRegistered(WemeetSession)) WemeetSession.initSession()
        // Runs the main-looper work posted while loading and starting the session, before any page
        // is built.
        idle()
    }

    @After
    fun tearDown() {
        // Unloads the module so the next setUp can load it again from the start.
        AppModuleRuntime.onModuleUnloaded()
    }

    /** The core answers a navigate call to [path] with the page to open: its intent. */
    private fun route(path: String): Intent {
        // Collects the open-page events. The subscription must exist before navigate, because the
        // events are read right after it returns.
        val pages = ArrayList<Variant.Map>()
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        AppModuleRuntime.routerService.navigate(path, Variant.ofMap())
        // single() throws unless navigate produced exactly one page, and !! fails the test if no
        // intent maps to it.
        return AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
    }

    /**
     * Robolectric's main looper is paused, so posted tasks run only when it is idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun historyListOpensTheMeetingDetail() {
        val history = Robolectric.buildActivity(HistoryMeetingActivity::class.java, route("wemeet://page/history")).setup().get()
        idle()
        val view = history.findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting)
        val ref = view.getViewModel().nativeRef
        // The page's view model must be of core type 103, or the pushes below would go to a
        // different model.
        assertEquals(103, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 450102, Variant.ofMap(
            "view_title" to "History", "manage_button_title" to "Manage", "cancel_button_title" to "Cancel",
            "select_all_button_title" to "All", "delete_button_title" to "Delete", "item_quick_delete_button_title" to "Remove"))
        // Two meetings are pushed, so the adapter is expected to hold 2 items and position 1 to be
        // "Design review".
        MeetingCore.pushProperty(ref, 450100, Variant.ofMap(
            "meeting_list" to listOf(
                mapOf("subject" to "Weekly sync", "formatted_meeting_code" to "123 456 789"),
                mapOf("subject" to "Design review", "formatted_meeting_code" to "987 654 321")),
            "is_edit" to false, "delete_text" to "Delete", "delete_enable" to false,
            "is_selected_all" to false, "state" to 0, "no_item" to false, "no_item_text" to ""))
        idle()
        val list = view.findViewById<HistoryMeetingListView>(R.id.historyMeetingListView).binding.rvHistoryMeetingList
        // Without a measure and a layout on a 1080×1920 frame, findViewHolderForAdapterPosition
        // would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Design review", second.findViewById<TextView>(R.id.tvTitle).text.toString())

        // the tap goes to the core with the meeting's index
        second.findViewById<android.view.View>(R.id.historyCardView).performClick()
        // Takes the newest handle call on this view model, so earlier calls such as setup traffic
        // are skipped.
        val tap = MeetingCore.calls("handle").last { it.ref == ref }
        assertEquals(0, tap.id)
        // The index sent is the adapter position of the tapped card: 1 for the second meeting.
        assertEquals(1, tap.params.asMap().getInt("item_index"))

        // the core answers with the detail page, which shows the rows it pushes
        val detail = Robolectric.buildActivity(HistoryMeetingDetailInfoActivity::class.java,
            route("wemeet://page/history/meeting_detail")).setup().get()
        idle()
        val info = detail.findViewById<HistoryMeetingInfoView>(R.id.historyMeetingInfoView)
        val infoRef = info.getViewModel().nativeRef
        assertEquals(102, MeetingCore.viewModelType(infoRef))
        // Rows carry their own ids (0 and 3), separate from their list positions.
        MeetingCore.pushProperty(infoRef, 450000, Variant.ofList(listOf(
            mapOf("id" to 0, "title" to "Design review", "content" to "Ended"),
            mapOf("id" to 3, "title" to "Meeting ID", "content" to "987 654 321", "enable" to true))))
        idle()
        val rows: RecyclerView = info.binding.historyMeetingDetailList
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals(2, rows.adapter!!.itemCount)
        val idRow = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("987 654 321", idRow.findViewById<TextView>(R.id.historyMeetingContent).text.toString())
        idRow.performClick()
        val rowTap = MeetingCore.calls("handle").last { it.ref == infoRef }
        assertEquals(0, rowTap.id)
        // The tap on the row at position 1 reports its id, 3, not its position.
        assertEquals(3, rowTap.params.asMap().getInt("id"))
    }
}
