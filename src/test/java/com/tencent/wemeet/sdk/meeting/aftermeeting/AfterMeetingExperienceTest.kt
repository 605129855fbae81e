package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.os.Looper
import android.view.View
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.WemeetSession
import org.greenrobot.eventbus.EventBus
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The meeting-experience page, opened by the core's path, asks for a rating when the core asks and sends it;
 * the summary page shows the core's summary.
 */
@RunWith(RobolectricTestRunner::class)
class AfterMeetingExperienceTest {

    @Before
    fun setUp() {
        MeetingCore.reset()
        // the app has started: the core's shared part is loaded
        MeetingCore.appCommonLoaded()
        WemeetSession.initSession()
        MeetingCore.loadModule(AppModuleRuntime)
    }

    @After
    fun tearDown() {
        AppModuleRuntime.onModuleUnloaded()
    }

    @Test
    fun experiencePageAsksForARatingAndSendsIt() {
        // the core opens the page by its path after the meeting
        val pages = ArrayList<Variant.Map>()
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        AppModuleRuntime.routerService.navigate("wemeet://page/after_meeting/feedback", Variant.ofMap())
        val intent = AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        val page = Robolectric.buildActivity(AfterMeetingFeedbackMeetingExperienceActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = findView(page.findViewById(android.R.id.content), AfterMeetingFeedbackMeetingExperienceView::class.java)
        val ref = view.getViewModel().nativeRef
        assertEquals(223, MeetingCore.viewModelType(ref))

        MeetingCore.pushProperty(ref, 664103, Variant.ofMap(
            "FeedbackMeetingExperienceEvaluationUiDataFields_kStringTitle" to "How was the meeting?"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AfterMeetingFeedbackMeetingGreatStepDialog
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        dialog.findViewById<View>(R.id.evaluationUiDataGreat)!!.performClick()
        assertEquals(listOf(850846), MeetingCore.calls("handle").filter { it.ref == ref }.map { it.id })
    }

    /** The summary page, opened by the core's path for a meeting, shows the core's summary; "home" answers the core. */
    @Test
    fun summaryPageShowsTheMeetingAndGoesHome() {
        val pages = ArrayList<Variant.Map>()
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        AppModuleRuntime.routerService.navigate("wemeet://page/after_meeting/summary", Variant.ofMap("meeting_id" to "42"))
        val intent = AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        val page = Robolectric.buildActivity(AfterMeetingSummaryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = findView(page.findViewById(android.R.id.content), AfterMeetingSummaryView::class.java)
        val ref = view.getViewModel().nativeRef
        // the page hands the core the meeting it was opened for
        assertEquals("42", MeetingCore.calls("handle").single { it.ref == ref && it.id == 416459 }.params.asMap().getString("meeting_id"))

        val f = "MeetingSummaryUiDataFields_k"
        val texts = listOf("NavigationTitle", "Subject", "MeetingCode", "MeetingStatus", "Creator", "BeginTimeTitle",
            "BeginTimeValue", "DurationTimeTitle", "DurationTimeValue", "MemberCountTitle", "MemberCountValue",
            "ExportTitle", "HomeTitle", "ScheduleTitle", "ExportHint").map { "${f}String$it" to it }
        MeetingCore.pushProperty(ref, 782471, Variant.ofMap(*texts.toTypedArray(),
            "${f}StringHistoryHint" to "Find it in history later", "${f}StringHistoryHintHightlight" to "history",
            "${f}BooleanShareButtonVisible" to true, "${f}BooleanScheduleButtonVisible" to true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Subject", view.binding.meetingTitle.text.toString())
        assertEquals("MeetingCode", view.binding.meetingCode.text.toString())
        view.binding.btnBackHome.performClick()
        assertTrue(MeetingCore.calls("handle").any { it.ref == ref && it.id == 631865 })
    }

    private fun <T : View> findView(root: View, type: Class<T>): T {
        if (type.isInstance(root)) return type.cast(root)!!
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) {
                runCatching { return findView(root.getChildAt(i), type) }
            }
        }
        throw NoSuchElementException(type.name)
    }
}
