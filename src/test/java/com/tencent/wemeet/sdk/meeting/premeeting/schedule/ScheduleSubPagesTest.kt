package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.branoro.OnScreen
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.module.schedulemeeting.activity.ScheduleActivity
import com.tencent.wemeet.module.schedulemeeting.activity.TimeZoneListActivity
import com.tencent.wemeet.module.schedulemeeting.modules.ScheduleMeetingModuleRuntime
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleRefactorView
import com.tencent.wemeet.module.schedulemeeting.view.TimeZoneRecyclerView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.MeetingFinishRepeatView
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.MeetingRepeatFrequencySettingView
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The schedule form's sub-pages the core opens from the form's rows (repeat rules, invitees);
 * what is chosen there reaches the core through the form or the page's own view model.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleSubPagesTest {

    private val modules = arrayOf(ScheduleMeetingModuleRuntime, AppModuleRuntime)
    private val pages = ArrayList<Variant.Map>()

    @Before
    fun setUp() {
        MeetingModuleHost.start(*modules)
        modules.forEach { runtime -> runtime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) } }
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(*modules)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun handled(ref: Long, id: Int) = MeetingCore.calls("handle").filter { it.ref == ref && it.id == id }

    /** The core opens [path] of [runtime] with [params]. */
    private fun <T : Activity> open(runtime: ModuleRuntime, type: Class<T>, path: String, params: Variant.Map = Variant.ofMap()): T {
        runtime.routerService.navigate(path, params)
        val intent = runtime.pageIntent(RuntimeEnvironment.getApplication(), pages.last())!!
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun openForm(): ScheduleRefactorView {
        val form = open(ScheduleMeetingModuleRuntime, ScheduleActivity::class.java, "wemeet://page/premeeting/schedule").mViewSchedule
        // the rows drop taps within 300 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return form
    }

    private fun RecyclerView.tapRow(position: Int) {
        idle()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun rule(title: String, type: Long) = Variant.ofMap("rule_title" to title, "rule_type" to type)

    @Test
    fun repeatPagesSendTheChosenRulesToTheCore() {
        val form = openForm()
        val formRef = form.getViewModel().nativeRef

        // the repeat row asks the core, which opens the frequency choice with its rules
        form.binding.clRepeatFrequencySetting.performClick()
        assertEquals(1, handled(formRef, 43).size)
        val frequency = open(AppModuleRuntime, MeetingRepeatFrequencyChooseActivity::class.java,
            "wemeet://page/premeeting/schedule/repeat_frequency", Variant.ofMap(
                "rule_list" to Variant.ofList(rule("Never", -1), rule("Daily", 1), rule("Weekly", 2)),
                "selected_rule_type" to -1L))
            .findViewById<MeetingRepeatFrequencySettingView>(R.id.meetingRepeatFrequencySettingView)
        val frequencyRef = frequency.getViewModel().nativeRef
        assertEquals(108, MeetingCore.viewModelType(frequencyRef))
        MeetingCore.pushProperty(frequencyRef, 560300, Variant.ofMap("main_title" to "Repeat"))
        assertEquals("Repeat", frequency.binding.repeatFrequencyChooseHeaderView.tvMiddle.text.toString())
        assertEquals(3, frequency.binding.rlRepeatFrequencyList.adapter!!.itemCount)
        // "Weekly" tapped: the form hands the core the rule
        frequency.binding.rlRepeatFrequencyList.tapRow(2)
        assertEquals(2L, handled(formRef, 39).single().params.asInteger())

        // the end row: the core opens the end choice; "by count" goes to its view model and the form
        form.binding.clEndRepeatSetting.performClick()
        assertEquals(1, handled(formRef, 44).size)
        val end = open(AppModuleRuntime, MeetingFinishRepeatActivity::class.java,
            "wemeet://page/premeeting/schedule/finish_repeat", Variant.ofMap(
                "rule_list" to Variant.ofList(rule("By date", 0), rule("By count", 1)),
                "selected_rule_type" to 0L, "selected_times" to 7L,
                "rule_limit_min_times" to 2L, "rule_limit_max_times" to 50L))
            .findViewById<MeetingFinishRepeatView>(R.id.meetingFinishRepeatView)
        val endRef = end.getViewModel().nativeRef
        assertEquals(109, MeetingCore.viewModelType(endRef))
        assertEquals(50L, handled(endRef, 4).single().params.asMap().getInteger("max_times"))
        MeetingCore.pushProperty(endRef, 560500, Variant.ofMap("main_title" to "End repeat"))
        assertEquals("End repeat", end.binding.finishRepeatFrequencyChooseHeaderView.tvMiddle.text.toString())
        end.binding.rlFinishRepeatList.tapRow(1)
        assertEquals(1, handled(endRef, 1).last().params.asInt())
        assertEquals(1, handled(formRef, 40).single().params.asInt())
    }

    @Test
    fun timeZonePickedWithoutAnEarlierSelectionIsShownAndSent() {
        val form = openForm()
        val formRef = form.getViewModel().nativeRef
        // the core's time zones, none of them selected yet
        fun zone(id: String, desc: String) = Variant.ofMap("id" to id, "desc" to desc)
        MeetingCore.pushProperty(formRef, 560734, Variant.ofMap("show" to true,
            "list" to Variant.ofList(zone("Asia/Tokyo", "(GMT+09:00) Tokyo"), zone("America/New_York", "(GMT-05:00) New York"))))
        idle()
        // the time zone row opens the list; New York is tapped
        form.binding.clZoneTime.performClick()
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == TimeZoneListActivity::class.java.name }
        val page = Robolectric.buildActivity(TimeZoneListActivity::class.java, started).setup().get()
        idle()
        val zones = page.findViewById<TimeZoneRecyclerView>(com.tencent.wemeet.module.schedulemeeting.R.id.rlTimeZone)
        OnScreen.tap(zones.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("America/New_York", handled(formRef, 27).single().params.asMap().getString("id"))
        // the form shows New York and schedules the meeting in it
        assertEquals("(GMT-05:00) New York", form.binding.clZoneTime.descText.toString())
        form.binding.etScheduleSubject.setText("Sync")
        form.binding.buttonNext.performClick()
        assertEquals("America/New_York", handled(formRef, 1).last().params.asMap().getString("time_zone_id"))
    }

    private fun openEnd(rules: Variant.List) = open(AppModuleRuntime, MeetingFinishRepeatActivity::class.java,
        "wemeet://page/premeeting/schedule/finish_repeat", Variant.ofMap("rule_list" to rules,
            "selected_rule_type" to 0L, "selected_times" to 7L, "rule_limit_min_times" to 2L, "rule_limit_max_times" to 50L))
        .findViewById<MeetingFinishRepeatView>(R.id.meetingFinishRepeatView)

    @Test
    fun endByCountSendsTheCountTypedOverTheShownOne() {
        val end = openEnd(Variant.ofList(rule("By date", 0), rule("By count", 1)))
        end.binding.rlFinishRepeatList.tapRow(1)
        // the count dialog shows 7; the user selects it and types 3, then confirms
        val dialog = ShadowDialog.getLatestDialog()
        val count = dialog.findViewById<EditText>(R.id.etNumber)
        count.setSelection(0, count.length())
        count.text.replace(count.selectionStart, count.selectionEnd, "3")
        dialog.findViewById<View>(R.id.tv_num_pick_positive).performClick()
        assertEquals(3L, handled(end.getViewModel().nativeRef, 3).last().params.asMap().getInteger("value"))
    }

    @Test
    fun endRuleWithoutSubtitleShowsNoneAfterTheCoreUpdatesTheRules() {
        val end = openEnd(Variant.ofList(rule("By date", 0).apply { set("rule_subtitle", "2026-12-31") }, rule("By count", 1)))
        // the core's new rules: the date rule no longer has a subtitle
        MeetingCore.pushProperty(end.getViewModel().nativeRef, 560501, Variant.ofList(rule("By date", 0), rule("By count", 1)))
        idle()
        val row = end.binding.rlFinishRepeatList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_finish_repeat_subtitle).visibility)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun inviteePageHandsTheCoresFinalListToTheForm() {
        // what the SDK's start sets (TMSDK's module base)
        ModuleBase.inviteUserController = InviteUserActivity.Companion
        val form = openForm()
        val formRef = form.getViewModel().nativeRef
        // the core sends the form to the invitee list (router type 1), its items kept in the core
        MeetingCore.pushProperty(formRef, 560790, Variant.ofMap("router_type" to 1, "user_type" to 1, "has_invitee_items" to true))
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == InviteUserActivity::class.java.name }
        val page = Robolectric.buildActivity(InviteUserActivity::class.java, started).setup().get()
        idle()
        val list = page.supportFragmentManager.fragments.single().view as InvitedUserListView
        val ref = list.getViewModel().nativeRef
        assertEquals(25, MeetingCore.viewModelType(ref))
        assertEquals(1, handled(ref, 8).last().params.asMap().getInt("user_type"))

        // a contact as the core sends it: what the list's rows and avatars read
        fun user(uid: String, name: String) = Variant.ofMap("app_id" to "1", "app_uid" to uid, "nickname" to name,
            "department" to "", "select_status" to 0)
        MeetingCore.pushProperty(ref, 560210, Variant.ofMap(
            "select_contact_list" to Variant.ofList(user("1", "Ann"), user("2", "Bob")), "tmp_select_contact_list" to Variant.ofList()))
        assertEquals(2, list.binding.inviteListView.adapter!!.itemCount)
        // the core's "remove" mode; the delete button goes to the core, whose final list reaches the form
        MeetingCore.pushProperty(ref, 560205, Variant.ofMap("scheme_url" to "wemeet://page/premeeting/schedule/remove_invitee"))
        // the invitee marked for removal shows above the delete button, the list between it and the header
        MeetingCore.pushProperty(ref, 560210, Variant.ofMap(
            "select_contact_list" to Variant.ofList(user("1", "Ann"), user("2", "Bob")), "tmp_select_contact_list" to Variant.ofList(listOf(user("2", "Bob")))))
        idle()
        OnScreen.assertApart(page.window.decorView)
        OnScreen.tap(list.binding.btDelMember)
        assertEquals(1, handled(ref, 9).size)
        MeetingCore.pushProperty(ref, 560204, Variant.ofList(listOf(user("1", "Ann"))))
        idle()
        val invitees = handled(formRef, 3).last().params.asMap()
        assertEquals(listOf("Ann"), invitees.get("invite_list").asList().map { it.asMap().getString("nickname") })
    }
}
