package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.chat.modules.ChatModuleRuntime
import com.tencent.wemeet.module.invite.modules.InviteModuleRuntime
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.module.member.modules.MemberModuleRuntime
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Handler
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.branoro.OnScreen
import com.tencent.wemeet.module.member.view.webinar.WebinarMembersView
import com.tencent.wemeet.module.member.view.webinar.WebinarUserListFragment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingAnimationManager

/**
 * The in-meeting screen opens for its meeting with its toolbar; the toolbar's buttons send
 * their taps to their view models, the members list and the chat open when the core asks, and
 * leaving goes through the toolbar's view model until the core disposes of the meeting; the chat
 * sends a message and shows the ones the core pushes; the webinar's member list opens when the
 * core routes the members button to it; the info sheet opens when the core asks; the
 * core's privacy alert shows its title and text and reports the user's answer; the panels slide
 * out for a quick reply and back in when it closes, with a whiteboard opened meanwhile joining them.
 */
@RunWith(RobolectricTestRunner::class)
class InMeetingScreenTest {

    @Before
    fun setUp() = InMeetingScreenHost.start()

    @After
    fun tearDown() = InMeetingScreenHost.stop()

    @Test
    fun screenOpensTakesToolbarActionsAndLeaves() {
        val activity = InMeetingScreenHost.open()
        val root = activity.mInMeetingRootView
        assertEquals(16, MeetingCore.viewModelType(root.getViewModel().nativeRef))
        val toolbar = root.binding.rlInMeetingToolBar
        val toolbarRef = toolbar.getViewModel().nativeRef
        assertEquals(11, MeetingCore.viewModelType(toolbarRef))
        // the screen asked the core to join its meeting and started the in-meeting service
        assertEquals("123456789", MeetingCore.calls("handle").first { it.ref == root.getViewModel().nativeRef && it.id == 6 }
            .params.asMap().getString("meeting_code"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(generateSequence { app.nextStartedService }.any { it.component?.className == InMeetingForegroundService::class.java.name })

        val (members, chat) = InMeetingScreenHost.placeInToolbar(activity,
            MemberModuleRuntime to "extension:member", ChatModuleRuntime to "extension:chat")
        assertSame(toolbar, members.parent)
        assertSame(toolbar, chat.parent)

        val membersRef = (members as MVVMView<*>).getViewModel().nativeRef
        members.performClick()
        assertEquals(listOf(1000), actions(membersRef))
        // the core answers by asking the screen for the list
        activity.showUserListInMeeting()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("dialog_meeting_users"))
        activity.dismissUserList()
        idle()

        val chatRef = (chat as MVVMView<*>).getViewModel().nativeRef
        chat.performClick()
        assertEquals(listOf(1000), actions(chatRef))
        activity.showUserChat()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(UserListChattingFragment.FRAGMENT_TAG))

        // leave: back asks the toolbar's view model; the core disposes of the meeting
        activity.onBackPressed()
        assertTrue(18 in actions(toolbarRef))
        MeetingCore.pushProperty(toolbarRef, 240510, Variant.ofBoolean(true))
        idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * At phone size the chat sheet opens on its chat panel: the message typed in its field goes to
     * the view model when Send is pressed, the messages the core pushes show in its list, and its
     * close button closes it.
     */
    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun chatSendsAMessageAndShowsOnePushedBack() {
        val activity = InMeetingScreenHost.open()
        activity.showUserChat()
        idle()
        val panel = activity.supportFragmentManager.findFragmentByTag(UserListChattingFragment.FRAGMENT_TAG)!!.requireView()
        val chat = all(panel).filterIsInstance<UserChatsView>().single()
        val ref = chat.getViewModel().nativeRef
        assertEquals(36, MeetingCore.viewModelType(ref))
        val bar = chat.binding.viewBottomParent.binding
        OnScreen.tap(bar.etMeetingMessage)
        bar.etMeetingMessage.setText("Hello")
        idle()
        OnScreen.tap(bar.btSendMessage)
        assertEquals("Hello", MeetingCore.calls("handle").single { it.ref == ref && it.id == 1 }.params.asMap().getString("msg_text"))

        fun message(id: String, self: Boolean, sender: String, text: String) = Variant.ofMap("msg_type" to 0, "msg_id" to id,
            "msg_is_self" to self, "msg_sender" to sender, "msg_receiver" to "", "private_chat_label" to "", "send_to_label" to "",
            "msg_content" to Variant.ofList(listOf(Variant.ofMap("item_content" to text, "item_type" to 0))))
        MeetingCore.pushProperty(ref, 180103, Variant.ofMap("support_revoke" to false, "update_type" to 2, "msg_list" to Variant.ofList(listOf(
            message("m1", false, "Bob", "Hi all"), message("m2", true, "Alice", "Hello Bob")))))
        idle()
        // both messages show in the chat panel, with its Send button below them
        val words = OnScreen.words(panel)
        assertTrue(words.toString(), words.containsAll(listOf("Bob", "Hi all", "Hello Bob", "Send")))
        // its close button closes the sheet
        OnScreen.tap(chat.binding.chatClose)
        idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(UserListChattingFragment.FRAGMENT_TAG))
    }

    /**
     * At phone size, when the core routes the members button to the webinar's list, the webinar
     * sheet opens on its member list with the title the core gives; a keyword typed into its
     * search field is searched, and its close button closes it.
     */
    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun webinarMembersButtonOpensTheWebinarMemberList() {
        // the core's wording for the attendee list's load-more row, handed over when the list binds
        MeetingCore.propertyAtBind(13, 737352, Variant.ofMap("WebinarAttendeeListBaseUiDataFields_kStringLoadMoreWording" to "Load more"))
        val activity = InMeetingScreenHost.open()
        val (members) = InMeetingScreenHost.placeInToolbar(activity, MemberModuleRuntime to "extension:member")
        MeetingCore.pushProperty((members as MVVMView<*>).getViewModel().nativeRef, 1007, Variant.ofString("wemeet://page/inmeeting/webinar_members"))
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(WebinarUserListFragment.FRAGMENT_TAG)!!.requireView()
        val list = all(sheet).filterIsInstance<WebinarMembersView>().single()
        MeetingCore.pushProperty(list.getViewModel().nativeRef, 1012973, Variant.ofString("Members (3)"))
        idle()
        // the member list panel is the one shown, with its title and its list's row
        assertTrue(list.isShown)
        val words = OnScreen.words(sheet)
        assertTrue(words.toString(), words.containsAll(listOf("Members (3)", "Load more")))
        // a keyword typed into the search field reaches the search's view model
        val field = list.binding.webinarSearchBar.findViewById<TextView>(com.tencent.wemeet.sdk.R.id.searchInputUserSearchKeyword)
        OnScreen.tap(field)
        field.text = "Ann"
        idle()
        val search = list.binding.webinarSearchResult.getViewModel().nativeRef
        assertEquals("Ann", MeetingCore.calls("handle").last { it.ref == search && it.id == 370353 }
            .params.asMap().getString("WebinarMembersSearchSearchFields_kStringSearchKey"))
        // its close button closes the sheet
        OnScreen.tap(list.binding.userlistClose)
        idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(WebinarUserListFragment.FRAGMENT_TAG))
    }

    /** The top panel's meeting code asks the core for the meeting's info; the core's answer opens the info sheet. */
    @Test
    fun meetingCodeOpensTheInfoSheetTheCoreAsksFor() {
        val activity = InMeetingScreenHost.open()
        val top = activity.mInMeetingRootView.binding.rlInMeetingTop
        val ref = top.getViewModel().nativeRef
        top.binding.tvInMeetingMeetingCode.performClick()
        assertTrue(16 in actions(ref))
        MeetingCore.pushProperty(ref, 260251, Variant.ofBoolean(true))
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(MeetingInfoFragment.FRAGMENT_TAG)!!
        assertTrue(all(sheet.requireView()).any { it is MeetingInfoView })
    }

    /** With more buttons than the toolbar holds, the more button's sheet shows the ones left over. */
    @Test
    fun moreButtonShowsTheButtonsTheToolbarCannotHold() {
        val activity = InMeetingScreenHost.open()
        val buttons = InMeetingScreenHost.placeInToolbar(activity, AudioModuleRuntime to "extension:audio",
            VideoModuleRuntime to "extension:video", ScreenShareModuleRuntime to "extension:screen_share",
            InviteModuleRuntime to "extension:invite", MemberModuleRuntime to "extension:member", ChatModuleRuntime to "extension:chat")
        activity.mInMeetingRootView.binding.rlInMeetingToolBar.findViewById<View>(com.tencent.wemeet.sdk.R.id.moreIconView).performClick()
        idle()
        assertTrue(buttons.last().isShown)
    }

    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun privacyAlertReportsTheAnswer() {
        val root = InMeetingScreenHost.open().mInMeetingRootView
        val ref = root.getViewModel().nativeRef
        MeetingCore.pushProperty(ref, 260158, Variant.ofMap("title" to "Privacy", "content" to "See the privacy terms",
            "click_content" to "privacy terms", "click_url" to "https://terms.example",
            "btn_list" to Variant.ofList(listOf(Variant.ofMap("color" to "white", "content" to "Leave"),
                Variant.ofMap("color" to "blue", "content" to "Agree")))))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Privacy", dialog.findViewById<TextView>(com.tencent.wemeet.sdk.R.id.tvTitle).text.toString())
        assertEquals("See the privacy terms", dialog.findViewById<TextView>(com.tencent.wemeet.sdk.R.id.tvContent).text.toString())
        dialog.findViewById<TextView>(com.tencent.wemeet.sdk.R.id.btnPositive).performClick()
        assertEquals(45, actions(ref).last())
    }

    /**
     * A quick reply hides the panels; closing it while they slide out brings them back: the slide
     * out is reported cancelled once, and the panels count as shown only when they have slid in.
     */
    @Test
    fun closingAQuickReplyWhileThePanelsSlideOutShowsThemWhenTheySlideIn() {
        val activity = InMeetingScreenHost.open()
        val manager = activity.animationManager
        val heard = ArrayList<String>()
        manager.addCallback(object : MeetingAnimationManager.Callback {
            override fun onAnimationCancel(animation: MeetingAnimationManager) { heard.add("cancel") }
            override fun onAnimationEnd(animation: MeetingAnimationManager) { heard.add("end ${animation.animationState}") }
        })
        activity.beginSendBullet()
        val main = Handler(Looper.getMainLooper())
        // the user closes the quick reply 100 ms into the slide out
        main.postDelayed({ activity.endSendBullet(true) }, 100)
        var midway = 0
        main.postDelayed({ midway = manager.animationState }, 200)
        idle()
        assertEquals(MeetingAnimationManager.ANIMATION_STATE_SHOWING, midway)
        assertEquals(MeetingAnimationManager.ANIMATION_STATE_SHOWN, manager.animationState)
        assertEquals(listOf("cancel", "end ${MeetingAnimationManager.ANIMATION_STATE_SHOWING}",
            "end ${MeetingAnimationManager.ANIMATION_STATE_SHOWN}"), heard)
    }

    /** A whiteboard opened while the panels slide in joins them, and the slide still ends shown. */
    @Test
    fun aWhiteboardOpenedWhileThePanelsSlideInLetsTheSlideEnd() {
        val activity = InMeetingScreenHost.open()
        activity.beginSendBullet()
        idle()
        activity.endSendBullet(true)
        // the core opens a whiteboard 100 ms into the slide in
        Handler(Looper.getMainLooper()).postDelayed({ activity.createWhiteBoardView() }, 100)
        idle()
        assertEquals(MeetingAnimationManager.ANIMATION_STATE_SHOWN, activity.animationManager.animationState)
    }
}
