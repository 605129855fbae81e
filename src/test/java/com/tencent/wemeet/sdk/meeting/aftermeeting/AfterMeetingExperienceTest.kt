package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.OnScreen
import com.drarezo.meeting.MeetingSdkHost
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * From the messenger's start, at phone size: the meeting-experience page, opened by the core's path, asks
 * for a rating when the core asks and sends it; the summary page shows the core's summary; the after-meeting cards
 * close by their close buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS], qualifiers = OnScreen.PHONE)
class AfterMeetingExperienceTest {

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    /** Signed in from the launcher (which starts the SDK), the core opens [path] of the app module with [params]. */
    @Test
    fun experiencePageAsksForARatingAndSendsIt() {
        // the core opens the page by its path after the meeting
        val page = MeetingSdkHost.signedInPage("app", "wemeet://page/after_meeting/feedback", Variant.ofMap())
        assertTrue(page is AfterMeetingFeedbackMeetingExperienceActivity)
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

    /**
     * The summary page, opened by the core's path for a meeting, shows the core's summary with its
     * texts and buttons apart; "home" answers the core.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun summaryPageShowsTheMeetingAndGoesHome() {
        val page = MeetingSdkHost.signedInPage("app", "wemeet://page/after_meeting/summary", Variant.ofMap("meeting_id" to "42"))
        assertTrue(page is AfterMeetingSummaryActivity)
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
        OnScreen.assertApart(page.window.decorView)
        view.binding.btnBackHome.performClick()
        assertTrue(MeetingCore.calls("handle").any { it.ref == ref && it.id == 631865 })
    }

    /** The tags the core lists in the other-question dialog show their messages; a tapped tag goes to the core by its id. */
    @Test
    fun otherQuestionTagsShowTheirMessageAndSendTheirId() {
        val page = MeetingSdkHost.signedInPage("app", "wemeet://page/after_meeting/feedback", Variant.ofMap())
        val ref = findView(page.findViewById(android.R.id.content), AfterMeetingFeedbackMeetingExperienceView::class.java).getViewModel().nativeRef
        MeetingCore.pushProperty(ref, 869262, Variant.ofList(listOf(mapOf("id" to "7", "message" to "No sound"))))
        shadowOf(Looper.getMainLooper()).idle()
        val tag = (ShadowDialog.getLatestDialog() as OtherQuestionDialog).findViewById<RecyclerView>(R.id.rvTagList)!!.getChildAt(0)
        assertEquals("No sound", tag.findViewById<TextView>(R.id.title).text.toString())
        OnScreen.tap(tag)
        assertEquals("7", MeetingCore.calls("handle").last { it.ref == ref && it.id == 1098819 }
            .params.asMap().getString("FeedbackMeetingExperienceClickTagListItemFields_kStringId"))
    }

    /** The summary page links exactly the highlighted words of its history hint. */
    @Test
    fun summaryPageLinksTheHighlightOfTheHistoryHint() {
        val page = MeetingSdkHost.signedInPage("app", "wemeet://page/after_meeting/summary", Variant.ofMap("meeting_id" to "42"))
        val view = findView(page.findViewById(android.R.id.content), AfterMeetingSummaryView::class.java)
        val f = "MeetingSummaryUiDataFields_k"
        val texts = listOf("NavigationTitle", "Subject", "MeetingCode", "MeetingStatus", "Creator", "BeginTimeTitle",
            "BeginTimeValue", "DurationTimeTitle", "DurationTimeValue", "MemberCountTitle", "MemberCountValue",
            "ExportTitle", "HomeTitle", "ScheduleTitle", "ExportHint").map { "${f}String$it" to it }
        MeetingCore.pushProperty(view.getViewModel().nativeRef, 782471, Variant.ofMap(*texts.toTypedArray(),
            "${f}StringHistoryHint" to "Find it in history later", "${f}StringHistoryHintHightlight" to "history",
            "${f}BooleanShareButtonVisible" to true, "${f}BooleanScheduleButtonVisible" to true))
        shadowOf(Looper.getMainLooper()).idle()
        val text = view.binding.tvDesc.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("history", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
    }

    /** The after-meeting cards the core opens (award, picture, three items) are closed by a touch on their close buttons. */
    @Test
    fun afterMeetingCardsCloseByTheirCloseButtons() {
        MeetingSdkHost.signIn("alice", "alice123")
        MeetingSdkHost.themeReady()
        for (card in listOf("award", "picture", "three_item")) {
            val page = MeetingSdkHost.openedPage("app", "wemeet://page/after_meeting/$card")
            val close = page.findViewById<View>(R.id.btnClose)
            val ref = (close.parent as MVVMView<*>).getViewModel().nativeRef
            OnScreen.tap(close)
            assertEquals(card, 721329, MeetingCore.calls("handle").last { it.ref == ref }.id)
        }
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
