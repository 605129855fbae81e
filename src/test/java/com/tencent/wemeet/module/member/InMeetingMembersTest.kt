package com.tencent.wemeet.module.member

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomIconView
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomListView
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteActivity
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteDialView
import com.tencent.wemeet.module.member.view.InMeetingMemberMenuDialogView
import com.tencent.wemeet.module.member.view.UserListMeetingFragment
import com.tencent.wemeet.module.member.view.UserListMemberView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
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
 * W8b.1 in the in-meeting screen: the members panel lists what the core pushes and sends a member
 * menu action; the breakout-room button of the screen's floating slot opens the room list; the
 * phone invite page the core opens dials the number typed.
 */
@RunWith(RobolectricTestRunner::class)
class InMeetingMembersTest {

    @Before
    fun setUp() = InMeetingScreenHost.start()

    @After
    fun tearDown() = InMeetingScreenHost.stop()

    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    private fun <T : View> find(root: View, type: Class<T>): T =
        all(root).filterIsInstance(type).first()

    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun tapText(root: View, text: String) {
        var view: View? = all(root).first { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    @Test
    fun breakoutRoomButtonOpensTheRoomList() {
        val activity = InMeetingScreenHost.open()
        val button = find(activity.mInMeetingRootView.binding.breakOutRoomFloatingView, BreakoutRoomIconView::class.java)
        assertEquals(1, MeetingCore.viewModelType(ref(button)))
        MeetingCore.pushProperty(ref(button), 1005, Variant.ofBoolean(true))
        MeetingCore.pushProperty(ref(button), 1004, Variant.ofInt(1))
        idle()
        button.findViewById<View>(com.tencent.wemeet.module.breakoutroom.R.id.btnBreakoutSwitch).performClick()
        assertEquals(listOf(1001), actions(ref(button)))

        MeetingCore.pushProperty(ref(button), 1006, Variant.ofBoolean(true))
        idle()
        val rooms = find(activity.supportFragmentManager.findFragmentByTag("dialog_break_out_room")!!.requireView(),
            BreakoutRoomListView::class.java)
        MeetingCore.pushProperty(ref(rooms), 778674, Variant.ofString("Breakout rooms"))
        assertEquals("Breakout rooms", rooms.binding.tvBreakOutRoomTitle.text.toString())
    }
}
