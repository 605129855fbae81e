package com.drarezo.avchat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityStack
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.database.helper.OrgDatabaseHelper
import com.branoro.ConnectApplication
import com.branoro.bean.UserAppAccess
import com.branoro.core.impl.Organization
import com.drarezo.avchat.activity.AVChatAudioGroupActivity
import com.drarezo.avchat.activity.AVChatVideoGroupActivity
import com.drarezo.avchat.activity.AVGroupManagerActivity
import com.drarezo.avchat.activity.PreAVChatActivity
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.AVChatBean
import com.drarezo.avchat.window.AVChatGroupFloatService
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.drarezo.widget.dialog.McActionSheet
import com.tencent.trtc.TRTCCloud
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
import org.robolectric.annotation.Config
import com.branoro.OnScreen
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import stub.server.ConnectStubServer
import java.time.Duration

/**
 * A group audio call from the group chat's call action: members picked in the chooser are
 * called, one answers, another is invited from the member screen, and the caller hangs up; a group
 * video call the same way, answered and hung up; a group call that rings in the group float window and
 * is refused or answered there, and without the overlay permission on the group call screen.
 */
@RunWith(RobolectricTestRunner::class)
class GroupCallTest {

    private val server = ConnectStubServer.start()
    private val app get() = RuntimeEnvironment.getApplication()
    private val trtc: TRTCCloud get() = TencentAVChatManager.trtcCloud

    @Before
    fun setUp() {
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.addUser("carol", "pw", "3", "Carol")
        server.addUser("dave", "pw", "4", "Dave")
        server.platform.addDept("d1", "Head Office", null)
        for (u in listOf("alice", "bob", "carol", "dave")) server.platform.putUserInDept(u, "d1", "Engineer")
        server.addGroup("team42", "alice", "bob", "carol", "dave")
        server.groupNames["team42"] = "Project"
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        // the organisation's database of an earlier test class (its departments) is not this test's
        OrgDaoFactory::class.java.getDeclaredField("userDao").apply { isAccessible = true }.set(null, null)
        OrgDatabaseHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        Organization.instance = null
        ConnectUtil.lastThrottleTimeMill = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the call gateway's client of an earlier test points at that test's server
        AVChatBean.sAVChatBean = null
        AVChatGroupFloatService.isStart = false
        TencentAVChatManager.groupUiState = ChatUIState.NORMAL
        // each test's server numbers its messages from the start: an earlier test's stored call notice would make this one's a repeat
        MIMClient.clearData()
        // a call screen an earlier test class left resumed would count as a call on show
        ActivityStack.resumedStack.clear()
        ConnectApplication.getInstance().onCreate()
        server.chat.appAccess["alice"] = setOf("WY_AVCHAT")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        val org = Organization.getInstance(app)
        // the login synced the organisation
        waitFor { org.root != null }
        shadowOf(app).grantPermissions(*TencentAVChatManager.REQUIRED_PERMISSIONS, Manifest.permission.SYSTEM_ALERT_WINDOW)
        // the user's calls are granted: the app asks the server for its grants once the IM login is through
        waitFor { UserAppAccess.hasWY_AVCHAT() }
    }

    @After
    fun tearDown() {
        UserAppAccess.update(emptyList())
        TencentAVChatManager.releaseResources(app)
        trtc.exitRoom()
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Picks people by name from the chooser's organisation page and confirms; returns its result. */
    private fun pick(chooser: ActivityController<ChooseActivity>, vararg names: String): Intent {
        val activity = chooser.get()
        activity.findViewById<View>(R.id.org_entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        for (name in names) {
            var row: View? = null
            waitFor {
                val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitFor false
                row = rows(list).firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }
                row != null
            }
            row!!.performClick()
        }
        activity.okBtn.performClick()
        waitFor { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        chooser.pause().stop().destroy()
        return result
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun groupAudioCallWithInviteAndHangUp() {
        val chatIntent = V5ChatActivity.intent(app).sid("team42").uid("team42").name("Project").appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, chatIntent).setup().get()

        // the chat's call action offers audio and video; audio opens the chooser for the members to call
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_call))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = chat.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet
        rows(sheet.view as RecyclerView).first { (it as TextView).text == chat.getString(R.string.p_custom_audio_call) }.performClick()
        val choose = shadowOf(chat).nextStartedActivityForResult
        assertEquals(ChooseActivity::class.java.name, choose.intent.component!!.className)
        val picked = pick(Robolectric.buildActivity(ChooseActivity::class.java, choose.intent).setup(), "Bob", "Carol")
        shadowOf(chat).receiveResult(choose.intent, Activity.RESULT_OK, picked)

        // the pre-call screen creates the group room on the server, then the group call screen opens
        val pre = shadowOf(chat).nextStartedActivity
        assertEquals(PreAVChatActivity::class.java.name, pre.component!!.className)
        val preScreen = Robolectric.buildActivity(PreAVChatActivity::class.java, pre).setup().get()
        var callIntent: Intent? = null
        // (the chooser the chat opened for a result is still among the started screens: it is passed over)
        waitFor { callIntent = shadowOf(preScreen).nextStartedActivity; callIntent?.component?.className == AVChatAudioGroupActivity::class.java.name }
        val room = server.avcall.rooms.values.single()
        assertEquals("team42", room.sceneId)
        assertEquals(setOf("alice", "bob", "carol"), room.members.keys)
        assertEquals(ChatUIState.CREATE_AUDIO_NOT_CONNECT, TencentAVChatManager.groupUiState)
        val screen = Robolectric.buildActivity(AVChatAudioGroupActivity::class.java, callIntent).setup().get()
        waitFor { trtc.roomParams?.roomId == room.roomId.toInt() }
        assertEquals(3, room.members["alice"]!!.userStatus)

        // Bob answers: he joins on the server and enters the TRTC room
        val join = java.net.URL(server.httpBaseUrl() + "vconn/v5/app/room/user/join").openConnection() as java.net.HttpURLConnection
        join.requestMethod = "POST"
        join.doOutput = true
        join.outputStream.use { it.write("userId=bob&roomId=${room.roomId}&client=Android".toByteArray()) }
        assertEquals(200, join.responseCode)
        trtc.remoteUserEnterRoom("bob")
        waitFor { TencentAVChatManager.groupUiState == ChatUIState.CREATE_AUDIO_CONNECT }
        // the connected call's title names who started it
        waitFor { "Alice started a group voice call" in OnScreen.words(screen.window.decorView) }
        OnScreen.assertApart(screen.window.decorView)
        // the connected call shows its hang-up, not the answer and refuse buttons
        assertTrue(screen.findViewById<View>(R.id.img_av_group_end).isShown && !screen.findViewById<View>(R.id.lay_av_audio_receive).isShown)

        // the member screen invites Dave through the chooser
        Thread.sleep(1100)
        screen.findViewById<View>(R.id.img_av_chat_group_member).performClick()
        val manage = shadowOf(screen).nextStartedActivity
        assertEquals(AVGroupManagerActivity::class.java.name, manage.component!!.className)
        val manager = Robolectric.buildActivity(AVGroupManagerActivity::class.java, manage).setup().get()
        manager.findViewById<View>(R.id.tv_chat_manager_add).performClick()
        val invite = shadowOf(manager).nextStartedActivityForResult
        assertEquals(ChooseActivity::class.java.name, invite.intent.component!!.className)
        val more = pick(Robolectric.buildActivity(ChooseActivity::class.java, invite.intent).setup(), "Dave")
        shadowOf(manager).receiveResult(invite.intent, Activity.RESULT_OK, more)
        waitFor { room.members["dave"]?.userStatus == 1 }

        // the caller hangs up and confirms: she leaves the room, the call screen closes
        Thread.sleep(1100)
        screen.findViewById<View>(R.id.img_av_group_end).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.tv_exit).performClick()
        waitFor { room.members["alice"]!!.userStatus == 4 }
        // the screen closes once the server's answer to the quit is back
        waitFor { trtc.roomParams == null && screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(ChatUIState.NORMAL, TencentAVChatManager.groupUiState)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun groupVideoCallAnsweredAndHungUp() {
        val chatIntent = V5ChatActivity.intent(app).sid("team42").uid("team42").name("Project").appkey(MucSdk.appKey()).get()
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java, chatIntent).setup().get()
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_call))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = chat.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet
        rows(sheet.view as RecyclerView).first { (it as TextView).text == chat.getString(R.string.p_custom_video_call) }.performClick()
        val choose = shadowOf(chat).nextStartedActivityForResult
        val picked = pick(Robolectric.buildActivity(ChooseActivity::class.java, choose.intent).setup(), "Bob", "Carol")
        shadowOf(chat).receiveResult(choose.intent, Activity.RESULT_OK, picked)

        // the pre-call screen creates the group video room, then the group video screen opens
        val preScreen = Robolectric.buildActivity(PreAVChatActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        var callIntent: Intent? = null
        // (the chooser the chat opened for a result is still among the started screens: it is passed over)
        waitFor { callIntent = shadowOf(preScreen).nextStartedActivity; callIntent?.component?.className == AVChatVideoGroupActivity::class.java.name }
        val room = server.avcall.rooms.values.single()
        assertEquals(ChatUIState.CREATE_VIDEO_NOT_CONNECT, TencentAVChatManager.groupUiState)
        val screen = Robolectric.buildActivity(AVChatVideoGroupActivity::class.java, callIntent).setup().get()
        waitFor { trtc.roomParams?.roomId == room.roomId.toInt() }

        // Bob answers
        val join = java.net.URL(server.httpBaseUrl() + "vconn/v5/app/room/user/join").openConnection() as java.net.HttpURLConnection
        join.requestMethod = "POST"
        join.doOutput = true
        join.outputStream.use { it.write("userId=bob&roomId=${room.roomId}&client=Android".toByteArray()) }
        assertEquals(200, join.responseCode)
        trtc.remoteUserEnterRoom("bob")
        waitFor { TencentAVChatManager.groupUiState == ChatUIState.CREATE_VIDEO_CONNECT }
        // the connected call's bar counts who is in the call
        waitFor { "2 members" in OnScreen.words(screen.window.decorView) }
        OnScreen.assertApart(screen.window.decorView)
        // the connected call shows its toggles, not the ringing screen's
        assertTrue(screen.findViewById<View>(R.id.check_av_video_inchat_mic).isShown && !screen.findViewById<View>(R.id.check_av_video_mic).isShown)

        // a tap on Bob's tile shows him big; a tap on him there goes back to the grid, which hides his picture
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idle()
        val tiles = screen.findViewById<RecyclerView>(R.id.recycler_video_pager)
        val bob = (0 until tiles.childCount).map { tiles.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_group_member_grid_name).text.toString() == "Bob" }
        bob.findViewById<View>(R.id.img_video_member_grid_avatar).performClick()
        val big = listOf(R.id.img_video_big_avatar, R.id.video_group_member).map { screen.findViewById<View>(it) }
        big.single { it.isShown }.performClick()
        waitFor { screen.findViewById<View>(R.id.pager_video_member).isShown }
        assertTrue(big.none { it.isShown })

        // hang up and confirm
        screen.findViewById<View>(R.id.img_av_group_video_inchat_end).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_exit).performClick()
        waitFor { room.members["alice"]!!.userStatus == 4 }
        // the screen closes once the server's answer to the quit is back
        waitFor { trtc.roomParams == null && screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(ChatUIState.NORMAL, TencentAVChatManager.groupUiState)
    }

    /** Bob calls the group, Alice and Carol among the called: his room on the server, its notice over IM. */
    private fun bobCallsTheGroup(): stub.server.AvCallEndpoints.Room {
        val create = java.net.URL(server.httpBaseUrl() + "vconn/v5/app/room").openConnection() as java.net.HttpURLConnection
        create.requestMethod = "POST"
        create.doOutput = true
        create.setRequestProperty("Content-Type", "application/json")
        create.outputStream.use {
            it.write("{\"userId\":\"bob\",\"sceneId\":\"team42\",\"sceneType\":1,\"appRoomType\":2,\"inviteeList\":[\"alice\",\"carol\"]}".toByteArray())
        }
        assertEquals(200, create.responseCode)
        return server.avcall.rooms.values.single()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun groupCallRingsOnTheGroupCallScreenWithoutTheOverlayPermissionAndIsAnswered() {
        // Without the overlay permission the group call opens the pre-call screen, which rings on the group call screen
        val room = bobCallsTheGroup()
        var incoming: Intent? = null
        waitFor { incoming = shadowOf(app).nextStartedActivity; incoming?.component?.className == PreAVChatActivity::class.java.name }
        val pre = Robolectric.buildActivity(PreAVChatActivity::class.java, incoming).setup().get()
        val ring = shadowOf(pre).nextStartedActivity
        assertEquals(AVChatAudioGroupActivity::class.java.name, ring.component!!.className)
        assertEquals(ChatUIState.RECEIVE_AUDIO_NOT_CONNECT, TencentAVChatManager.groupUiState)
        val screen = Robolectric.buildActivity(AVChatAudioGroupActivity::class.java, ring).setup().get()
        OnScreen.assertApart(screen.window.decorView)
        // while it rings, the answer and refuse buttons show and the connected call's toggles and hang-up do not
        assertTrue(screen.findViewById<View>(R.id.lay_av_audio_refuse).isShown && !screen.findViewById<View>(R.id.img_av_group_end).isShown)

        // Alice answers there: she joins the room on the server and in the call engine
        Thread.sleep(1100)
        screen.findViewById<View>(R.id.lay_av_audio_receive).performClick()
        waitFor { room.members["alice"]!!.userStatus == 3 && trtc.roomParams?.roomId == room.roomId.toInt() }
        waitFor { TencentAVChatManager.groupUiState == ChatUIState.RECEIVE_AUDIO_CONNECT }
        // the answered call shows its hang-up and no longer the answer and refuse buttons
        assertTrue(screen.findViewById<View>(R.id.img_av_group_end).isShown && !screen.findViewById<View>(R.id.lay_av_audio_refuse).isShown)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun groupCallRingsInTheGroupFloatWindowAndIsRefusedThere() {
        // Incoming-call notice: Bob calls the group with Alice among the called; with the overlay
        // permission her phone rings in the group float window over whatever screen is on top
        ShadowSettings.setCanDrawOverlays(true)
        val room = bobCallsTheGroup()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.component?.className == AVChatGroupFloatService::class.java.name }
        assertEquals(ChatUIState.RECEIVE_AUDIO_NOT_CONNECT, TencentAVChatManager.groupUiState)
        val windows = { (shadowOf(app.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views }
        val before = windows()
        val service = Robolectric.buildService(AVChatGroupFloatService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val notice = (windows() - before.toSet()).single()
        assertEquals("Bob", notice.findViewById<TextView>(R.id.tv_av_notice_name).text.toString())
        OnScreen.assertApart(notice)

        // Alice refuses on the notice: the server records it and the call state is free again
        OnScreen.tap(notice.findViewById<View>(R.id.img_av_top_refuse))
        waitFor { room.members["alice"]!!.userStatus == 2 }
        waitFor { TencentAVChatManager.groupUiState == ChatUIState.NORMAL }
        assertTrue(notice !in windows())
        service.destroy()
    }

    @Test
    fun groupCallAnsweredInTheGroupFloatWindow() {
        // The group call rings in the group float window over another screen; Alice answers there
        ShadowSettings.setCanDrawOverlays(true)
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val room = bobCallsTheGroup()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.component?.className == AVChatGroupFloatService::class.java.name }
        val windows = { (shadowOf(app.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views }
        val before = windows()
        val service = Robolectric.buildService(AVChatGroupFloatService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val notice = (windows() - before.toSet()).single()
        notice.findViewById<View>(R.id.img_av_top_receive).performClick()

        // she joins the room on the server and in the call engine; the notice gives way to the group call's movable window
        waitFor { room.members["alice"]!!.userStatus == 3 && trtc.roomParams?.roomId == room.roomId.toInt() }
        waitFor { TencentAVChatManager.groupUiState == ChatUIState.RECEIVE_AUDIO_CONNECT }
        val window = (windows() - before.toSet()).single()
        assertTrue(window !== notice)
        service.destroy()
    }
}
