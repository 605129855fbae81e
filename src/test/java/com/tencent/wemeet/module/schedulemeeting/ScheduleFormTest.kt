package com.tencent.wemeet.module.schedulemeeting

import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.view.View
import com.branoro.OnScreen
import com.drarezo.meeting.MeetingSdkHost
import com.tencent.wemeet.module.docs.modules.DocsModuleRuntime
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.meetingroom.modules.MeetingRoomModuleRuntime
import com.tencent.wemeet.module.record.view.AutoRecordScheduleSettingView
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.record.modules.RecordModuleRuntime
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.settings.modules.SettingsModuleRuntime
import com.tencent.wemeet.module.vote.modules.VoteModuleRuntime
import com.tencent.wemeet.module.vote.view.VoteScheduleSettingView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.uikit.widget.button.WMInfoButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the messenger's start: the schedule form opened by the core's route, with the ten settings
 * the other modules (loaded by the SDK's start) contribute (the core creates them through each
 * module's extension view service and hands the form its children); its info buttons get their
 * images; typed fields and the schedule button reach the form's view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class ScheduleFormTest {

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Service.ref() = Service::class.java.getDeclaredField("nativeRef").apply { isAccessible = true }.getLong(this)

    /** The core asks [runtime] for the view of [viewType] under [parent]; the view's ref comes back. */
    private fun contribute(runtime: ModuleRuntime, viewType: String, parent: View): Long {
        // the module's extension view service, as its load set it up
        val service = runtime.getService(ModuleRuntime.EXTENSION_VIEW_SERVICE_TYPE)
        val parentRef = parent.getTag(com.tencent.wemeet.sdk.wmp.R.id.tag_view_indirect_ref) as Long
        MeetingCore.raiseEvent(service.ref(), 0, Variant.ofMap("view_type" to viewType, "parent_view" to parentRef, "extension_id" to viewType))
        idle()
        return MeetingCore.calls("call").last { it.ref == service.ref() && it.id == 1 }.params.asMap().getInteger("view")
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun scheduleFormWithItsContributedSettingsSendsTheMeeting() {
        // the home's schedule button: the core routes to the schedule module's form
        val activity = MeetingSdkHost.signedInPage("schedule_meeting", "wemeet://page/premeeting/schedule") as ScheduleActivity
        // the form draws its own header: the window has no action bar
        assertNull(activity.supportActionBar)
        val form = activity.mViewSchedule
        val ref = form.getViewModel().nativeRef
        assertEquals(1, MeetingCore.viewModelType(ref))
        // the form's info buttons get their state images (placeholders for theme images that can't be read)
        val infos = all(form).filterIsInstance<WMInfoButton>()
        assertTrue(infos.isNotEmpty())
        MeetingSdkHost.until("the info buttons' images") { infos.all { it.drawable is StateListDrawable } }

        // the contributions in the form's order: meeting room, waiting room, questionnaire, meeting
        // setting, invitees (internal, WeWork), watermark, auto record, docs, vote
        val views = listOf(
            MeetingRoomModuleRuntime to "extension:meeting_room.meeting_room_schedule_setting",
            SettingsModuleRuntime to "extension:settings.waiting_room_schedule_setting",
            SettingsModuleRuntime to "extension:settings.questionnaire_schedule_setting",
            SettingsModuleRuntime to "extension:settings.meeting_setting_schedule_setting",
            InviteModuleRuntime to "extension:invite.setting_internal_schedule",
            InviteModuleRuntime to "extension:invite.setting_wework_schedule",
            ScreenShareModuleRuntime to "extension:screen_share.water_mark_schedule_setting",
            RecordModuleRuntime to "extension:record.auto_record_schedule_setting",
            DocsModuleRuntime to "extension:docs.docs_schedule_setting",
            VoteModuleRuntime to "extension:vote.schedule_setting"
        ).map { (runtime, type) -> contribute(runtime, type, form) }
        MeetingCore.pushProperty(ref, StatefulViewModel.PROP_CHILDREN_VIEW,
            Variant.ofList(views.map { Variant.ofMap("view" to it, "visible" to true) }))
        idle()

        // "more" settings: the core expands the form's second part, where record and vote sit
        // (the buttons drop taps within 300 ms of the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        form.binding.wmAbMore.performClick()
        assertTrue(MeetingCore.calls("handle").any { it.ref == ref && it.id == 71 })
        MeetingCore.pushProperty(ref, 560792, Variant.ofBoolean(true))
        val record = form.findViewById<AutoRecordScheduleSettingView>(com.tencent.wemeet.module.record.R.id.autoRecordSettingView)
        val vote = findChild(form, VoteScheduleSettingView::class.java)!!
        assertTrue(record.isShown)
        assertTrue(vote.isShown)
        // the contributions talk to their own modules' view models
        val voteRef = vote.getViewModel().nativeRef
        assertEquals(3, MeetingCore.viewModelType(voteRef))
        assertTrue(MeetingCore.calls("handle").any { it.ref == voteRef && it.id == 1200 })
        MeetingCore.pushProperty(voteRef, 1102, Variant.ofMap("vote_label" to "Vote", "vote_msg" to "2 votes", "desc_color" to 0))
        assertEquals("Vote", vote.binding.vote.tableTitleText.toString())
        val recordRef = record.getViewModel().nativeRef
        assertEquals(8, MeetingCore.viewModelType(recordRef))
        MeetingCore.pushProperty(recordRef, 1101, Variant.ofMap("auto_record_show" to true, "auto_record_text" to "Auto record",
            "record_desc" to "Cloud", "auto_record_tips_text" to ""))
        assertEquals("Auto record", record.binding.rlAutoRecord.tableTitleText.toString())
        // the form as the phone's screen lays it out: its texts and buttons apart
        idle()
        OnScreen.assertApart(activity.window.decorView)
        // the watermark row, scrolled to: its label at the start, its switch at the end
        val watermark = findChild(form, com.tencent.wemeet.module.screenshare.view.WaterMarkScheduleSettingView::class.java)!!
        MeetingCore.pushProperty(watermark.getViewModel().nativeRef, 1100, Variant.ofMap("text_watermark" to "Watermark",
            "is_support_watermark_type" to false, "text_watermark_open" to "On", "text_watermark_close" to "Off", "watermark_type" to 0,
            "water_mark_single_row_text" to "Single row", "water_mark_multiple_row_text" to "Multiple rows",
            "watermark_switch_lock" to false, "enterprise_lock_and_close_text_color" to 0, "watermark" to false))
        watermark.requestRectangleOnScreen(android.graphics.Rect(0, 0, watermark.width, watermark.height), true)
        idle()
        assertEquals(listOf("Watermark"), OnScreen.words(watermark))
        OnScreen.assertApart(watermark)

        // the hosts section that the core makes read-only: a touch on its title asks for no edit
        val invitees = findChild(form, com.tencent.wemeet.module.invite.view.InviteSettingInternalViewSchedule::class.java)!!
        val inviteesRef = invitees.getViewModel().nativeRef
        MeetingCore.pushProperty(inviteesRef, 1066853, Variant.ofMap("type" to 1, "content_frame_visible" to true, "editable" to false,
            "new_tip_visible" to false, "plus_icon_visible" to false, "help_icon_visible" to false, "title_right_text_visible" to false,
            "has_invitees" to false))
        MeetingCore.pushProperty(inviteesRef, 1066851, Variant.ofMap("type" to 1, "text" to "Hosts", "color" to 0xFF000000.toInt()))
        val hosts = invitees.binding.titleHosts
        hosts.requestRectangleOnScreen(android.graphics.Rect(0, 0, hosts.width, hosts.height), true)
        idle()
        OnScreen.tap(hosts)
        assertTrue(MeetingCore.calls("handle").none { it.ref == inviteesRef && it.id == 782212 })

        // a subject typed and the schedule button: the meeting goes to the form's view model
        form.binding.etScheduleSubject.setText("Quarterly review")
        assertEquals("Quarterly review", MeetingCore.calls("handle").last { it.ref == ref && it.id == 58 }.params.asString())
        form.binding.buttonNext.performClick()
        val schedule = MeetingCore.calls("handle").last { it.ref == ref && it.id == 1 }
        assertEquals("Quarterly review", schedule.params.asMap().getString("subject"))
    }

    private fun all(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun <T : View> findChild(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is android.view.ViewGroup) {
            for (i in 0 until root.childCount) findChild(root.getChildAt(i), type)?.let { return it }
        }
        return null
    }
}
