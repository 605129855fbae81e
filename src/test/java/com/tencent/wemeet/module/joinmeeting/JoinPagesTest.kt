/*
 * Robolectric tests of the join and rooms module pages, each opened the way the core opens them: a
 * navigate call on the module's router service, whose open-page answer becomes the intent that
 * starts the page. Each test then drives the page by pushing state, properties or UI requests into
 * MeetingCore, and checks the handle calls the page's view model sends back, picked out by native
 * ref and action id. setUp starts both module runtimes before every test and tearDown stops them
 * after it, and open relies on that order.
 */
package com.tencent.wemeet.module.joinmeeting

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import com.tencent.wemeet.module.MeetingModuleHost
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.module.joinmeeting.activity.JoinView
import com.tencent.wemeet.module.joinmeeting.activity.RecognitionMeetingActivity
import com.tencent.wemeet.module.joinmeeting.modules.JoinMeetingModuleRuntime
import com.tencent.wemeet.module.joinmeeting.view.RecognitionView
import com.tencent.wemeet.module.roomsmeeting.activity.RoomsMeetingSettingActivity
import com.tencent.wemeet.module.roomsmeeting.modules.RoomsMeetingModuleRuntime
import com.tencent.wemeet.module.roomsmeeting.view.RoomsMeetingSettingView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Join meeting's pages as the core opens them: the meeting card, the rooms page, the join page's
 * code history and password dialog.
 */
@RunWith(RobolectricTestRunner::class)
class JoinPagesTest {

    @Before
    fun setUp() {
        // Both runtimes must be running before open is called, since open subscribes to and
        // navigates through a runtime's router service.
        MeetingModuleHost.start(JoinMeetingModuleRuntime, RoomsMeetingModuleRuntime)
    }

    @After
    fun tearDown() {
        MeetingModuleHost.stop(JoinMeetingModuleRuntime, RoomsMeetingModuleRuntime)
    }

    /**
     * Runs every task queued on the main looper, so view updates posted by core pushes and taps
     * land before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The core answers the navigate call with the page to open; the page starts from that intent. */
    private fun open(runtime: ModuleRuntime, path: String, params: Variant.Map = Variant.ofMap()): Activity {
        // Collects each open-page event; answers.single() below fails the test unless navigate
        // produced exactly one.
        val answers = ArrayList<Variant.Map>()
        // The subscription is made before navigate so the open-page event raised for that
        // navigation is captured.
        runtime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { answers.add(it) }
        runtime.routerService.navigate(path, params)
        // pageIntent turns the router's answer into an intent; the !! makes a null intent fail the
        // test here.
        val intent = runtime.pageIntent(RuntimeEnvironment.getApplication(), answers.single())!!
        @Suppress("UNCHECKED_CAST")
        val page = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through create, start and resume; the idle after it flushes
        // work the page posted while starting.
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Every recorded handle call from the view model with this ref and action id, in call order;
     * tests check its size, single() or last().
     */
    private fun actions(ref: Long, id: Int) = MeetingCore.calls("handle").filter { it.ref == ref && it.id == id }

    @Test
    fun meetingCardShowsTheMeetingAndSendsTheChosenButton() {
        val activity = open(JoinMeetingModuleRuntime, "wemeet://page/meeting_card")
        assertTrue(activity is RecognitionMeetingActivity)
        // The card view is the first child of the activity's content frame.
        val card = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecognitionView
        val ref = card.getViewModel().nativeRef
        assertEquals(3, MeetingCore.viewModelType(ref))

        // Prefix of every card field key, e.g. "${f}kStringBasicInfoSubject" becomes
        // "MeetingCardMeetingCardStateFields_kStringBasicInfoSubject".
        val f = "MeetingCardMeetingCardStateFields_"
        MeetingCore.pushState(ref, Variant.ofMap("state" to 1065850, "data" to Variant.ofMap(
            "${f}kStringBasicInfoTopTips" to "A meeting code was found", "${f}kStringBasicInfoSubject" to "Weekly",
            "${f}kStringBasicInfoMeetingCode" to "800 000 002", "${f}kStringBasicInfoRecurringSummary" to "",
            "${f}kStringBasicInfoMeetingState" to "Not started", "${f}kStringBasicInfoMeetingStateColor" to "FF888888",
            "${f}kBooleanTimeVisible" to true, "${f}kStringTimeDuration" to "1 h", "${f}kStringTimeTimezone" to "GMT+08:00",
            "${f}kStringTimeStartTime" to "10:00", "${f}kStringTimeStartTimeColor" to "FF000000",
            "${f}kStringTimeEndTime" to "11:00", "${f}kStringTimeEndTimeColor" to "FF000000",
            "${f}kStringTimeStartDate" to "Dec 18", "${f}kStringTimeStartDateColor" to "FF000000",
            "${f}kStringTimeEndDate" to "Dec 18", "${f}kStringTimeEndDateColor" to "FF000000",
            "buttons" to Variant.ofList(listOf(Variant.ofMap("${f}kStringButtonTitle" to "Join",
                "${f}kIntegerButtonAction" to 838066, "${f}kBooleanButtonHasBackgroud" to true,
                "${f}kStringButtonTitleColor" to "FFFFFFFF", "${f}kStringButtonBorderColor" to ""))))))
        // Title and code text come straight from the pushed state's subject and meeting-code
        // fields.
        assertEquals("Weekly", card.binding.meetingTitle.text.toString())
        assertEquals("800 000 002", card.binding.meetingCode.text.toString())
        // Only Button children of the button group are searched; the pushed list holds one button,
        // titled "Join".
        val button = (0 until card.binding.buttonGroup.childCount).map { card.binding.buttonGroup.getChildAt(it) }
            .filterIsInstance<Button>().single { it.text.toString() == "Join" }
        // Advances the main looper's clock two seconds before the tap; the test then expects
        // exactly one handle call carrying the button's own action id 838066.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        button.performClick()
        assertEquals(1, actions(ref, 838066).size)
    }

    @Test
    fun roomsPageJoinsTheRoomsCodeTheCoreOpenedItWith() {
        // The rooms code reaches the page only through the navigate params.
        val activity = open(RoomsMeetingModuleRuntime, "wemeet://page/rooms_meeting_setting", Variant.ofMap("rooms_code" to "ab12cd"))
        assertTrue(activity is RoomsMeetingSettingActivity)
        val rooms = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RoomsMeetingSettingView
        val ref = rooms.getViewModel().nativeRef
        assertEquals(2, MeetingCore.viewModelType(ref))
        // The join call is sent on open with no tap; single() requires that it was sent exactly
        // once.
        val join = actions(ref, 247972).single().params.asMap()
        // lowercase makes the comparison ignore the letter case the page sends.
        assertEquals("ab12cd", join.getString("InputRoomsCodeQueryCastMeetingFields_kStringRoomsCode").lowercase())
    }

    /** A cast code entered with spaces joins whole: the spaces do not count against its length. */
    @Test
    fun roomsPageJoinsACastCodeEnteredWithSpaces() {
        val activity = open(RoomsMeetingModuleRuntime, "wemeet://page/rooms_meeting_setting")
        val ref = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RoomsMeetingSettingView).getViewModel().nativeRef
        // "ab12 cd34 ef56" is 14 characters with spaces and 12 without; the call must carry the
        // 12-character code.
        activity.findViewById<EditText>(R.id.etMeetingCode).setText("ab12 cd34 ef56")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnRoomsMeetingJoin).performClick()
        val join = actions(ref, 247972).single().params.asMap()
        assertEquals("ab12cd34ef56", join.getString("InputRoomsCodeQueryCastMeetingFields_kStringRoomsCode"))
    }

    /** A toast and a loading view the core asks a page's view model for show on the page. */
    @Test
    fun coreToastAndLoadingShowOnThePage() {
        val activity = open(RoomsMeetingModuleRuntime, "wemeet://page/rooms_meeting_setting")
        val ref = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RoomsMeetingSettingView).getViewModel().nativeRef
        // A toast needs no answer, so the callback is 0.
        MeetingCore.showUI(ref, StatefulViewModel.UI_TOAST, Variant.ofMap("toast_content" to "Code copied"), 0L)
        // The toast shows as a dialog, so the latest shadow dialog is the one to check.
        val toast = ShadowDialog.getLatestDialog()
        assertTrue(toast.isShowing)
        assertEquals("Code copied", toast.findViewById<TextView>(R.id.tvContent).text.toString())
        // For a loading request showUI returns the dialog itself.
        val loading = MeetingCore.showUI(ref, StatefulViewModel.UI_LOADING, Variant.ofMap("loading_wording" to "Joining"), 0L) as Dialog
        assertTrue(loading.isShowing)
        assertEquals("Joining", loading.findViewById<TextView>(R.id.tvContent).text.toString())
    }

    /** A joined code comes back in the core's history and is picked; the core's password dialog joins with the typed password. */
    @Test
    fun joinedCodeIsPickedFromTheHistoryAndThePasswordDialogJoinsWithThePassword() {
        // Set before open so the join view model's action 1103 (view model type 2) is answered
        // with this nickname when it asks.
        MeetingCore.answerAction(2, 1103, Variant.ofMap("custom_nickname" to "Alice"))
        val activity = open(JoinMeetingModuleRuntime, "wemeet://page/premeeting/join")
        val ref = activity.findViewById<JoinView>(R.id.clJoinLayoutContainer).getViewModel().nativeRef
        val code = activity.findViewById<AutoCompleteTextView>(R.id.etMeetingCode)
        // Typed with spaces; the join call must carry "800000001" with them removed.
        code.setText("800 000 001")
        activity.findViewById<View>(R.id.meetingJoinBtn).performClick()
        assertEquals("800000001", actions(ref, 1114).single().params.asMap().getString("meeting_code"))

        // the core lists the joined code in the history; the page's history button shows it, the row is picked
        MeetingCore.pushProperty(ref, 460007, Variant.ofString("Clear history"))
        // The history holds one row, index 0, the code just joined.
        MeetingCore.pushProperty(ref, 460009, Variant.ofList(listOf(
            Variant.ofMap("index" to 0, "meeting_code" to "800000001", "subject" to "Weekly"))))
        // The field is emptied before the history button is tapped; that tap must send action 1107
        // exactly once.
        code.setText("")
        activity.findViewById<View>(R.id.ibHistoryRecordMore).performClick()
        idle()
        assertEquals(1, actions(ref, 1107).size)
        // The suggestion popup is the private mPopup field of AutoCompleteTextView, reached by
        // reflection, so this depends on the platform keeping that field name.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(code) as ListPopupWindow
        // Position 0 is the only row in the pushed history.
        popup.listView!!.performItemClick(code, 0, 0)
        val picked = actions(ref, 1109).single().params.asMap()
        assertEquals("800000001", picked.getString("meeting_code"))
        // Spaces are stripped before comparing, since the field may show the picked code
        // formatted.
        assertEquals("800000001", code.text.toString().replace(" ", ""))

        // the core found the meeting needs a password and opens the dialog; the typed password goes back with the join
        MeetingCore.pushState(ref, Variant.ofMap("state" to 1, "data" to Variant.ofMap(
            "meeting_item" to Variant.ofMap("meeting_id" to 42L, "need_auth" to true))))
        // dialog_visible true opens the password dialog with these texts and enabled buttons.
        MeetingCore.pushProperty(ref, 460014, Variant.ofMap("btn_active" to false, "dialog_visible" to true,
            "dialog_title" to "Meeting password", "dialog_edittext_hint" to "Password", "dialog_positive_text" to "Join",
            "dialog_negative_text" to "Cancel", "dialog_err_pwd" to "", "dialog_err_pwd_visible" to false,
            "dialog_negative_enable" to true, "dialog_positive_enable" to true, "dialog_loading_visible" to false))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.etPassword).setText("4711")
        // Typing alone sends action 1112 with the password; last() takes the most recent such
        // call.
        assertEquals("4711", actions(ref, 1112).last().params.asMap().getString("password"))
        dialog.findViewById<TextView>(R.id.btnPositive).performClick()
        // The join joins three sources: the dialog's password, the meeting id from the pushed
        // state and the code chosen from the history.
        val join = actions(ref, 1102).single().params.asMap()
        assertEquals("4711", join.getString("password"))
        assertEquals(42L, join.getInteger("meeting_id"))
        assertEquals("800000001", join.getString("meeting_code"))
    }
}
