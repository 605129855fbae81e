package com.tencent.wemeet.module.joinmeeting

import android.view.View
import android.widget.TextView
import com.drarezo.meeting.MeetingSdkHost
import com.drarezo.meeting.MeetingSdkHost.tmSdkCalls
import com.drarezo.meeting.MeetingSdkHost.until
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.module.joinmeeting.activity.JoinView
import com.tencent.wemeet.module.quickmeeting.activity.QuickMeetingSettingActivity
import com.tencent.wemeet.module.quickmeeting.view.QuickMeetingSettingView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.tmsdk.TMSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the messenger's start: the host asks the SDK for the join page (TMSDK), the core opens
 * the join module's page, and a meeting code typed there is joined with the chosen toggles; the
 * quick meeting page the core opens sends its toggles and the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class JoinMeetingTest {

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    @Test
    fun codeTypedOnTheJoinPageIsJoinedWithTheToggles() {
        val app = RuntimeEnvironment.getApplication()
        MeetingSdkHost.signIn("alice", "alice123")
        MeetingSdkHost.themeReady()

        val asks = tmSdkCalls(1, 6).size
        TMSDK.getPreMeetingService().showJoinMeetingView()
        until("the join page asked of the core") { tmSdkCalls(1, 6).size > asks }
        // the core routes to the join module's page
        MeetingCore.raiseEvent(MeetingCore.serviceRef("join_meeting", ModuleRuntime.ROUTER_SERVICE_TYPE),
            ModuleRuntime.ROUTER_EVENT_OPEN_PAGE, Variant.ofMap("path" to "wemeet://page/premeeting/join", "params" to Variant.newMap()))
        var started: android.content.Intent? = null
        until("the join page") {
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == JoinActivity::class.java.name
        }
        // the core's nickname for the page (action 1103 of the join view model, type 2)
        MeetingCore.answerAction(2, 1103, Variant.ofMap("custom_nickname" to "Alice"))
        val activity = Robolectric.buildActivity(JoinActivity::class.java, started).setup().get()
        val join = activity.findViewById<JoinView>(R.id.clJoinLayoutContainer)
        val vm = join.getViewModel()

        activity.findViewById<TextView>(R.id.etMeetingCode).text = "800 000 001"
        activity.findViewById<View>(R.id.meetingCamera).performClick()
        val button = activity.findViewById<View>(R.id.meetingJoinBtn)
        button.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val sent = MeetingCore.calls("handle").last { it.ref == vm.nativeRef && it.id == 1114 }.params!!.asMap()
        assertEquals("800000001", sent.getString("meeting_code"))
        assertTrue(sent.getBoolean("camera_on"))
        // the button waits for the core's answer
        assertFalse(button.isEnabled)
        // the core's answer: the join failed (state 4) without a result; the page takes it
        MeetingCore.pushState(vm.nativeRef, Variant.ofMap("state" to 4))
    }

    @Test
    fun quickMeetingPageSendsItsTogglesAndTheStart() {
        val app = RuntimeEnvironment.getApplication()
        MeetingSdkHost.signIn("alice", "alice123")
        MeetingSdkHost.themeReady()

        // the home's quick-meeting button: the core routes to the quick meeting module's page
        MeetingCore.raiseEvent(MeetingCore.serviceRef("quick_meeting", ModuleRuntime.ROUTER_SERVICE_TYPE),
            ModuleRuntime.ROUTER_EVENT_OPEN_PAGE, Variant.ofMap("path" to "wemeet://page/quick_meeting_setting", "params" to Variant.newMap()))
        var started: android.content.Intent? = null
        until("the quick meeting page") {
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == QuickMeetingSettingActivity::class.java.name
        }
        val activity = Robolectric.buildActivity(QuickMeetingSettingActivity::class.java, started).setup().get()
        val page = activity.findViewById<QuickMeetingSettingView>(com.tencent.wemeet.module.quickmeeting.R.id.quickmeetingsettingview)
        val vm = page.getViewModel()
        assertEquals(2, MeetingCore.viewModelType(vm.nativeRef))

        activity.findViewById<android.widget.CheckBox>(com.tencent.wemeet.module.quickmeeting.R.id.cbQuickMeetingOpenVideo).performClick()
        val toggles = MeetingCore.calls("handle").last { it.ref == vm.nativeRef && it.id == 1001 }.params!!.asMap()
        assertTrue(toggles.getBoolean("enable_video"))
        // taps are throttled against the device's uptime
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        activity.findViewById<View>(com.tencent.wemeet.module.quickmeeting.R.id.btnQuickMeetingJoin).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, MeetingCore.calls("handle").count { it.ref == vm.nativeRef && it.id == 1000 })
    }
}
