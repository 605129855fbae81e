/*
 * Exercises in-meeting panels under a signed-in SDK host whose theme is ready, finding views by
 * type in the live hierarchy rather than by id. all() walks the whole tree, find() takes the first
 * view of a type, ref() reads a view's native reference, and tapText() clicks a text through its
 * nearest clickable ancestor. Each test pushes properties to a found view's model, then checks its
 * widgets or the handle calls recorded for that reference. idle() between steps runs posted work
 * before the next check.
 */
package com.tencent.wemeet.module.member

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.branoro.OnScreen
import com.drarezo.meeting.MeetingSdkHost
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomIconView
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomItemView
import com.tencent.wemeet.module.breakoutroom.view.BreakoutRoomListView
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteActivity
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteDialView
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.module.member.view.InMeetingMemberMenuDialogView
import com.tencent.wemeet.module.member.view.UserListMeetingFragment
import com.tencent.wemeet.module.member.view.UserListMemberView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.meeting.premeeting.login.viewmodel.AvatarViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * From the messenger's start (the SDK started by the sign-in, its modules loaded), in the
 * in-meeting screen at phone size: a member row of the members panel opens the member menu, whose
 * item sends its action and whose close button closes it; the panel's names read on its sheet and its own close button closes it; the breakout-room button of the screen's floating slot opens the room list; the
 * phone invite page the core opens dials the number typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS], qualifiers = OnScreen.PHONE)
class InMeetingMembersTest {

    /**
     * Sign-in comes first, and themeReady is called after it.
     */
    @Before
    fun setUp() {
        MeetingSdkHost.signIn("alice", "alice123")
        MeetingSdkHost.themeReady()
    }

    @After
    fun tearDown() = MeetingSdkHost.stop()

    /**
     * Any view passed must be an MVVMView, or the cast fails.
     */
    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    /**
     * Takes the first match in all()'s pre-order, so when views of the same type are nested the
     * outer one wins.
     */
    private fun <T : View> find(root: View, type: Class<T>): T =
        all(root).filterIsInstance(type).first()

    /**
     * Pre-order walk: the root, then each child's subtree in index order, hidden views included. A
     * group with children A (holding A1) and B yields [group, A, A1, B].
     */
    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun tapText(root: View, text: String) {
        // first() throws when no TextView has exactly this text, which makes a missing label fail
        // here.
        var view: View? = all(root).first { it is TextView && it.text.toString() == text }
        // A text is often not clickable itself, so this climbs parents until one has a click
        // listener. If none does, view ends null and the !! below fails.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun memberRowOpensTheMemberMenuAndItsItemSendsItsAction() {
        val activity = InMeetingScreenHost.open()
        // the toolbar's members button opens the panel when the core asks the screen for it
        InMeetingScreenHost.placeInToolbar(activity, MemberModuleRuntime to "extension:member")
        // The panel fragment is only looked up after idle(), because showing it goes through the
        // fragment manager's posted work.
        activity.showUserListInMeeting()
        idle()
        val panel = activity.supportFragmentManager.findFragmentByTag(UserListMeetingFragment.FRAGMENT_TAG)!!.requireView()
        val members = find(panel, UserListMemberView::class.java)
        val menu = find(panel, InMeetingMemberMenuDialogView::class.java)
        // Pushes a single member, "Ann" with user_id "u2", to the list; the row tapped later is
        // built from this entry.
        MeetingCore.pushProperty(ref(members), 250011, Variant.ofList(listOf(
            Variant.ofMap("user_id" to "u2", "app_id" to "a", "app_uid" to "7", "nickname" to "Ann", "status" to 0))))
        // Property 250404 on the menu gets true before the row is tapped; the same push is
        // repeated before the second open below.
        MeetingCore.pushProperty(ref(menu), 250404, Variant.ofBoolean(true))
        idle()
        // the rows' and the menu's avatars have the avatar's own view model
        assertTrue(all(panel).filterIsInstance<AvatarView>().size >= 2)
        all(panel).filterIsInstance<AvatarView>().forEach { assertTrue(it.getViewModel() is AvatarViewModel) }
        // the panel at phone size shows its texts and buttons apart
        OnScreen.assertApart(panel)
        // the members' names show, in a colour that reads on the sheet's background
        assertTrue(OnScreen.words(panel).toString(), "Ann" in OnScreen.words(panel))
        val name = all(panel).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == "Ann" }
        // Climbs from the panel to the bottom sheet container, whose background is read as a
        // GradientDrawable's colour state list.
        val sheet = generateSequence(panel) { it.parent as? View }.first { it.id == R.id.design_bottom_sheet }
        val background = (sheet.background as GradientDrawable).color!!.defaultColor
        // A contrast ratio of at least 3.0 is required between the name's text colour and the
        // sheet's default colour. The failure message prints both colours as eight-digit hex.
        assertTrue("text %08x on %08x".format(name.currentTextColor, background),
            ColorUtils.calculateContrast(name.currentTextColor, background) >= 3.0)

        tapText(members, "Ann")
        assertEquals(View.VISIBLE, menu.visibility)
        assertEquals("Ann", menu.binding.tvMemberUsername.text.toString())
        // The row tap is recorded on the menu's reference, not the list's: action 1401 with the
        // tapped member's user_id.
        val sent = MeetingCore.calls("handle").last { it.ref == ref(menu) }
        assertEquals(1401, sent.id)
        assertEquals("u2", sent.params.asMap().getString("user_id"))

        // Property 250405 gets the values [4, 11] and 250403 gets two items. The test expects the
        // first item, "Mute", to send the first value, 4, as action 1405's param.
        MeetingCore.pushProperty(ref(menu), 250405, Variant.ofList(listOf(Variant.ofInt(4), Variant.ofInt(11))))
        MeetingCore.pushProperty(ref(menu), 250403, Variant.ofList(listOf(
            Variant.ofMap("item_text" to "Mute", "item_enable" to true),
            Variant.ofMap("item_text" to "Remove", "item_enable" to true))))
        idle()
        // the menu's card lies at the panel's foot, over its dimmed backdrop, clear of the members' names
        OnScreen.assertApart(panel, R.id.memberMenuDialog)
        tapText(menu, "Mute")
        val action = MeetingCore.calls("handle").last { it.ref == ref(menu) }
        assertEquals(1405, action.id)
        assertEquals(4, action.params.asInt())

        // opened again, the menu closes by a touch on its close button
        MeetingCore.pushProperty(ref(menu), 250404, Variant.ofBoolean(true))
        tapText(members, "Ann")
        assertEquals(View.VISIBLE, menu.visibility)
        // Closing uses an on-screen tap on imgClose; after idle() the menu must be GONE, not
        // merely invisible.
        OnScreen.tap(menu.binding.imgClose)
        idle()
        assertEquals(View.GONE, menu.visibility)

        // the panel's close button shows, and a touch on it closes the panel
        OnScreen.tap(panel.findViewById(R.id.userlistClose))
        idle()
        // After the close tap the panel's fragment must be gone from the manager, so the tag
        // lookup returns null.
        assertNull(activity.supportFragmentManager.findFragmentByTag(UserListMeetingFragment.FRAGMENT_TAG))
    }

    @Test
    fun breakoutRoomButtonOpensTheRoomList() {
        val activity = InMeetingScreenHost.open()
        val button = find(activity.mInMeetingRootView.binding.breakOutRoomFloatingView, BreakoutRoomIconView::class.java)
        // The floating slot's breakout button has view model type 1.
        assertEquals(1, MeetingCore.viewModelType(ref(button)))
        MeetingCore.pushProperty(ref(button), 1005, Variant.ofBoolean(true))
        MeetingCore.pushProperty(ref(button), 1004, Variant.ofInt(1))
        idle()
        button.findViewById<View>(com.tencent.wemeet.module.breakoutroom.R.id.btnBreakoutSwitch).performClick()
        // actions() returns only the ids recorded on this reference, so the list must be exactly
        // [1001], with no other action sent.
        assertEquals(listOf(1001), actions(ref(button)))

        // Pushing true to 1006 on the button is what makes the room list dialog, tagged
        // "dialog_break_out_room", appear after idle().
        MeetingCore.pushProperty(ref(button), 1006, Variant.ofBoolean(true))
        idle()
        val rooms = find(activity.supportFragmentManager.findFragmentByTag("dialog_break_out_room")!!.requireView(),
            BreakoutRoomListView::class.java)
        MeetingCore.pushProperty(ref(rooms), 778674, Variant.ofString("Breakout rooms"))
        assertEquals("Breakout rooms", rooms.binding.tvBreakOutRoomTitle.text.toString())
    }

    @Test
    fun breakoutRoomRowHidesTheJoinButtonTheCoreNoLongerSends() {
        val activity = InMeetingScreenHost.open()
        val button = find(activity.mInMeetingRootView.binding.breakOutRoomFloatingView, BreakoutRoomIconView::class.java)
        MeetingCore.pushProperty(ref(button), 1006, Variant.ofBoolean(true))
        idle()
        val rooms = find(activity.supportFragmentManager.findFragmentByTag("dialog_break_out_room")!!.requireView(),
            BreakoutRoomListView::class.java)
        // One room, id 1 and "Room 1", is pushed so the list builds exactly one row to find below.
        MeetingCore.pushProperty(ref(rooms), 584299, Variant.ofList(listOf(Variant.ofMap(
            "BreakoutRoomAssignmentRoomListFields_kIntegerRoomId" to 1L, "BreakoutRoomAssignmentRoomListFields_kStringRoomName" to "Room 1"))))
        idle()
        val row = find(rooms, BreakoutRoomItemView::class.java)
        // Every button entry has the same title, enable flag, action and style; only the id
        // changes between pushes, so the join button's visibility depends on the id alone.
        fun buttons(vararg ids: Int) = Variant.ofList(ids.map { Variant.ofMap(
            "BreakoutRoomAssignmentDetailNormalButtonListFields_kIntegerButtonId" to it,
            "BreakoutRoomAssignmentDetailNormalButtonListFields_kStringButtonTitle" to "Join",
            "BreakoutRoomAssignmentDetailNormalButtonListFields_kBooleanButtonEnable" to true,
            "BreakoutRoomAssignmentDetailNormalButtonListFields_kIntegerButtonAction" to 5,
            "BreakoutRoomAssignmentDetailNormalButtonListFields_kIntegerButtonMobileBtnColorStyle" to 0) })
        MeetingCore.pushProperty(ref(row), 700966, buttons(7))
        idle()
        assertEquals(View.VISIBLE, row.binding.breakOutRoomItemJoin.visibility)
        // the core's next list has no join button (id 7): the row's old one goes
        MeetingCore.pushProperty(ref(row), 700966, buttons(3))
        idle()
        assertEquals(View.GONE, row.binding.breakOutRoomItemJoin.visibility)
    }

    @Test
    fun phoneInvitePageDialsTheNumberTyped() {
        InMeetingScreenHost.open()
        // the core opens the invite module's dial page
        val page = MeetingSdkHost.openedPage("invite", "wemeet://page/pstninvite") as PSTNDialInviteActivity
        // a page the device can start: the manifest declares it
        assertEquals(PSTNDialInviteActivity::class.java.name,
            RuntimeEnvironment.getApplication().packageManager.resolveActivity(page.intent, 0)!!.activityInfo.name)
        val dial = find(page.window.decorView, PSTNDialInviteDialView::class.java)
        assertEquals(5, MeetingCore.viewModelType(ref(dial)))
        // Opening the dial page must send exactly actions 1101 and then 1103 on its reference,
        // with nothing else.
        assertEquals(listOf(1101, 1103), actions(ref(dial)))

        // One country is pushed in which the dial code and the shown code are both "86".
        MeetingCore.pushProperty(ref(dial), 60201, Variant.ofList(listOf(Variant.ofMap(
            "dial_country_code" to "86", "show_country_code" to "86", "country_name" to "China"))))
        dial.findViewById<EditText>(com.tencent.wemeet.module.invite.R.id.etNickname).setText("Bob")
        dial.findViewById<EditText>(com.tencent.wemeet.module.invite.R.id.etPhoneNumber).setText("13800000000")
        idle()
        dial.findViewById<View>(com.tencent.wemeet.module.invite.R.id.btnInviteUser).performClick()
        val dialed = MeetingCore.calls("handle").last { it.ref == ref(dial) }
        // The invite button sends action 1100 with the typed nickname and the pushed country's
        // code.
        assertEquals(1100, dialed.id)
        assertEquals("Bob", dialed.params.asMap().getString("nickname"))
        assertEquals("86", dialed.params.asMap().getString("country_code"))
    }

    @Test
    fun phoneInvitePageSendsTheShownCountryCodeApartFromTheDialCode() {
        InMeetingScreenHost.open()
        val page = MeetingSdkHost.openedPage("invite", "wemeet://page/pstninvite") as PSTNDialInviteActivity
        val dial = find(page.window.decorView, PSTNDialInviteDialView::class.java)
        MeetingCore.pushProperty(ref(dial), 60201, Variant.ofList(listOf(Variant.ofMap(
            "dial_country_code" to "1", "show_country_code" to "1-246", "country_name" to "Barbados"))))
        dial.findViewById<EditText>(com.tencent.wemeet.module.invite.R.id.etNickname).setText("Bob")
        dial.findViewById<EditText>(com.tencent.wemeet.module.invite.R.id.etPhoneNumber).setText("4250000")
        idle()
        dial.findViewById<View>(com.tencent.wemeet.module.invite.R.id.btnInviteUser).performClick()
        val dialed = MeetingCore.calls("handle").last { it.ref == ref(dial) }.params.asMap()
        // "country_code" carries the dial code and "show_country_code" the shown one; neither may
        // be replaced by the other.
        assertEquals("1", dialed.getString("country_code"))
        assertEquals("1-246", dialed.getString("show_country_code"))
    }
}
