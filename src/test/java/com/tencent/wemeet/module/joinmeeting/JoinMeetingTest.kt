package com.tencent.wemeet.module.joinmeeting

import android.app.Dialog
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.branoro.OnScreen
import com.drarezo.meeting.MeetingSdkHost
import com.drarezo.meeting.MeetingSdkHost.tmSdkCalls
import com.drarezo.meeting.MeetingSdkHost.until
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.module.joinmeeting.activity.JoinView
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.quickmeeting.activity.QuickMeetingSettingActivity
import com.tencent.wemeet.module.quickmeeting.view.QuickMeetingSettingView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.sharing.viewmodel.MeetingSharingViewModel
import com.tencent.wemeet.tmsdk.TMSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.tencent.wemeet.sdk.R as SdkR

/**
 * From the messenger's start: the host asks the SDK for the join page (TMSDK), the core opens
 * the join module's page, and a meeting code typed there is joined with the chosen toggles (the
 * joined meeting's screen: its invite button's share sheet); the page shows the core's alerts; the
 * quick meeting page the core opens sends its toggles and the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class JoinMeetingTest {

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    /** alice signed in from the launcher; the host asks the SDK for the join page, which the core opens. */
    private fun joinPage(): JoinActivity {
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
        return Robolectric.buildActivity(JoinActivity::class.java, started).setup().get()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun codeTypedOnTheJoinPageIsJoinedWithTheToggles() {
        val activity = joinPage()
        // the page draws its own header: the window has no action bar
        assertNull(activity.supportActionBar)
        // the header's title and the name field's hint, in words
        assertTrue(OnScreen.words(activity.findViewById(R.id.headerView)).contains("Join meeting"))
        assertEquals("Your name", activity.findViewById<View>(R.id.meetingNameInput).findViewById<TextView>(R.id.editContent).hint.toString())
        OnScreen.assertApart(activity.window.decorView)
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

    /**
     * The core joins the code typed on the join page: the page opens the meeting's screen, where the
     * core places the invite button; its tap asks the core, which opens the share sheet, and a
     * tapped item (copy) goes to the sheet's view model.
     */
    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun joinedMeetingsInviteButtonOpensTheShareSheetAndAnItemReachesTheCore() {
        val app = RuntimeEnvironment.getApplication()
        val page = joinPage()
        val ref = page.findViewById<JoinView>(R.id.clJoinLayoutContainer).getViewModel().nativeRef
        page.findViewById<TextView>(R.id.etMeetingCode).text = "800 000 001"
        page.findViewById<View>(R.id.meetingJoinBtn).performClick()
        // the core found the meeting (no password), is asked to join it and has joined
        MeetingCore.pushState(ref, Variant.ofMap("state" to 1, "data" to Variant.ofMap("meeting_item" to Variant.ofMap(
            "meeting_id" to 42L, "meeting_code" to "800000001", "subject" to "Weekly", "need_auth" to false))))
        assertEquals(42L, MeetingCore.calls("handle").single { it.ref == ref && it.id == 1102 }.params!!.asMap().getInteger("meeting_id"))
        MeetingCore.pushState(ref, Variant.ofMap("state" to 3))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(InMeetingActivity::class.java.name, started.component!!.className)
        val meeting = Robolectric.buildActivity(InMeetingActivity::class.java, started).setup().get()
        InMeetingScreenHost.idle()

        // the core's sharing rows for the sheet's view model (the apps row)
        MeetingCore.propertyAtBind(MeetingSharingViewModel.VIEW_MODEL_TYPE, 60401, Variant.ofBoolean(true))
        val invite = InMeetingScreenHost.placeInToolbar(meeting, InviteModuleRuntime to "extension:invite").single()
        val inviteRef = (invite as MVVMView<*>).getViewModel().nativeRef
        invite.performClick()
        assertEquals(listOf(1000), InMeetingScreenHost.actions(inviteRef))
        MeetingCore.pushProperty(inviteRef, 1001, Variant.ofBoolean(true))
        InMeetingScreenHost.idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        OnScreen.assertApart(sheet.window!!.decorView)
        val rows = listOf(SdkR.id.grid_row_view1, SdkR.id.grid_row_view2).map { sheet.findViewById<GridView>(it) }
        val (row, copy) = rows.flatMap { g -> (0 until g.childCount).map { g to g.getChildAt(it) } }
            .single { (it.second.tag as ShareActionSheet.ActionSheetItemViewHolder).sheetItem!!.action == 22 }
        row.performItemClick(copy, row.indexOfChild(copy), 0)
        val sent = MeetingCore.calls("handle").last { MeetingCore.viewModelType(it.ref) == MeetingSharingViewModel.VIEW_MODEL_TYPE }
        assertEquals(MeetingSharingViewModel.ACTION_COPY, sent.id)
        // the phone invitation: the core answers with the number to dial, which opens in the dialer
        invite.performClick()
        MeetingCore.pushProperty(inviteRef, 1001, Variant.ofBoolean(true))
        InMeetingScreenHost.idle()
        val (dialRow, dial) = listOf(SdkR.id.grid_row_view1, SdkR.id.grid_row_view2).map { ShadowDialog.getLatestDialog().findViewById<GridView>(it) }
            .flatMap { g -> (0 until g.childCount).map { g to g.getChildAt(it) } }
            .single { (it.second.tag as ShareActionSheet.ActionSheetItemViewHolder).sheetItem!!.action == 23 }
        dialRow.performItemClick(dial, dialRow.indexOfChild(dial), 0)
        val asked = MeetingCore.calls("handle").last { MeetingCore.viewModelType(it.ref) == MeetingSharingViewModel.VIEW_MODEL_TYPE }
        assertEquals(MeetingSharingViewModel.ACTION_DIAL, asked.id)
        MeetingCore.pushProperty(asked.ref, MeetingSharingViewModel.PROP_INVITATION, Variant.ofMap(
            "action" to MeetingSharingViewModel.ACTION_DIAL, "invitation" to "", "subject" to "Weekly", "one_mobile_dial_str" to "+867551234,,800000001#"))
        val dialer = shadowOf(app).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL, dialer.action)
        assertEquals("+867551234,,800000001#", dialer.data!!.schemeSpecificPart)

        // the core asks for the meeting's password: at phone size the dialog's title, fields,
        // switches and buttons lie apart, and so do the meeting screen's toolbar and panels
        MeetingCore.pushProperty(meeting.mInMeetingRootView.getViewModel().nativeRef, 260113, Variant.ofMap(
            "alert_type" to 1, "nickname" to "Alice", "is_visitor" to true, "visitor_login_desc" to "Sign in to join",
            "join_meeting_title" to "Enter the meeting password", "switch_visible" to true, "camera_on" to false,
            "mic_on" to true, "speaker_on" to true, "camera_switch_title" to "Camera", "mic_switch_title" to "Microphone",
            "speaker_switch_title" to "Speaker", "join_meeting_params_title" to "Join settings", "match_regular" to "",
            "en_letter_enable" to true))
        InMeetingScreenHost.idle()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertTrue(OnScreen.words(ask.window!!.decorView).containsAll(
            listOf("Enter the meeting password", "Join settings", "Camera", "Microphone", "Speaker", "Cancel", "Join meeting")))
        OnScreen.assertApart(ask.window!!.decorView)
        OnScreen.assertApart(meeting.window.decorView)
    }

    /**
     * An alert the core asks the join page's view model for shows as the page's dialog; the tapped
     * button closes it and answers the core; the next alert shows and answers its own callback.
     */
    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun coreAlertOnThePageClosesAtTheTapAndTheNextShows() {
        val page = joinPage()
        val ref = page.findViewById<JoinView>(R.id.clJoinLayoutContainer).getViewModel().nativeRef
        fun alert(title: String, callback: Long): Dialog {
            MeetingCore.showUI(ref, StatefulViewModel.UI_ALERT,
                Variant.ofMap("title" to title, "positive" to "Leave", "negative" to "Stay"), callback)
            InMeetingScreenHost.idle()
            return ShadowDialog.getLatestDialog()
        }
        val dialog = alert("Leave the page?", 4711L)
        assertTrue(dialog.isShowing)
        assertEquals("Leave the page?", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        OnScreen.assertApart(dialog.window!!.decorView)
        dialog.findViewById<TextView>(R.id.btnPositive).performClick()
        assertEquals(2, MeetingCore.calls("interactive").single { it.ref == 4711L }.id)
        assertFalse(dialog.isShowing)
        val next = alert("Leave now?", 4712L)
        assertTrue(next.isShowing)
        next.findViewById<TextView>(R.id.btnNegative).performClick()
        assertEquals(0, MeetingCore.calls("interactive").single { it.ref == 4712L }.id)
    }

    @Test
    fun quickMeetingPageSendsItsTogglesAndTheStart() {
        // the home's quick-meeting button: the core routes to the quick meeting module's page
        val activity = MeetingSdkHost.signedInPage("quick_meeting", "wemeet://page/quick_meeting_setting") as QuickMeetingSettingActivity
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
