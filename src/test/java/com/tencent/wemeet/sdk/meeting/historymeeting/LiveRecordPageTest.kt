/*
 * Opens the live recordings page through the router with a meeting id and checks that the page
 * hands that id to the core. It then checks that the page shows the title and recording the test
 * pushes, and that tapping a row sends the row's position back. MeetingModuleHost brackets the
 * test with start and stop on the app module. The page's view model is reached through the
 * activity's LiveRecordView, and every assertion on outgoing traffic reads the core's recorded
 * handle calls filtered by that view model's ref and action id.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import android.os.Looper
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.historymeeting.view.LiveRecordView
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Playback: the live recordings page the core opens lists its recordings; a tapped one goes to the core. */
@RunWith(RobolectricTestRunner::class)
class LiveRecordPageTest {

    @Before
    fun setUp() {
        // Starts the app module for each test. Stopping it in tearDown keeps module state from
        // carrying over.
        MeetingModuleHost.start(AppModuleRuntime)
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(AppModuleRuntime)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun liveRecordsPageSendsTheTappedRecording() {
        val pages = ArrayList<Variant.Map>()
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        // The route carries meeting_id "77", which is expected to come back in the page's first
        // handle call.
        AppModuleRuntime.routerService.navigate("wemeet://page/history/live_record", Variant.ofMap("meeting_id" to "77"))
        // Fails unless navigate produced exactly one page event and that event maps to an intent.
        val intent = AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        val view = Robolectric.buildActivity(LiveRecordActivity::class.java, intent).setup().get()
            .findViewById<LiveRecordView>(R.id.liveRecordView)
        // Lets the posted binding work run before the view model is read.
        idle()
        val ref = view.getViewModel().nativeRef
        assertEquals(116, MeetingCore.viewModelType(ref))
        // the page hands the core the meeting it was opened for
        val opened = MeetingCore.calls("handle").single { it.ref == ref && it.id == 601357 }
        assertEquals("77", opened.params.asMap().getString("meeting_id"))

        // The title map is pushed before the list. Both are shown only after the idle below.
        MeetingCore.pushProperty(ref, 169283, Variant.ofMap("LiveRecordListMobileUiDataFields_kStringTitle" to "Live recordings"))
        MeetingCore.pushProperty(ref, 635507, Variant.ofList(listOf(Variant.ofMap(
            "LiveRecordListMobileRecordListFields_kStringLiveRecordSubject" to "Town hall",
            "LiveRecordListMobileRecordListFields_kStringLiveRecordDate" to "2026-12-01",
            "LiveRecordListMobileRecordListFields_kStringLiveRecordDeleteButtonText" to "Delete",
            "LiveRecordListMobileRecordListFields_kBooleanLiveRecordIsExpired" to false))))
        idle()
        assertEquals("Live recordings", view.binding.headView.tvMiddle.text.toString())
        val row = view.binding.liveRecordListView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Town hall", row.findViewById<android.widget.TextView>(R.id.theme).text.toString())
        row.findViewById<android.view.View>(R.id.swipeContent).performClick()
        // The recorded call with id 306574 must be the only one, and its int parameter is the
        // tapped row's adapter position, 0.
        assertEquals(0, MeetingCore.calls("handle").single { it.ref == ref && it.id == 306574 }.params.asInt())
    }
}
