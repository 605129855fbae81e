package com.drarezo.avchat

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.drarezo.avchat.activity.AVChatActivity
import com.drarezo.avchat.activity.PreAVChatActivity
import com.drarezo.avchat.window.AVChatFloatService
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.database.helper.OrgDatabaseHelper
import com.drarezo.avchat.manager.ChatUIState
import com.drarezo.avchat.manager.SdkTokenConsumer
import com.drarezo.avchat.manager.TencentAVChatManager
import com.drarezo.avchat.rest.AVChatBean
import com.drarezo.avchat.rest.result.IMBodyBean
import com.drarezo.avchat.rest.result.SdkTokenInfo
import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.LoginSync
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.network.ImRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import app.activity.ActivityStack
import app.avchat.AvChatCallbackAdapter
import app.avchat.TrtcEventForwarder
import app.call.state.CallState
import app.profile.UserProfileProvider
import com.google.gson.JsonParser
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import stub.server.AvCallEndpoints
import stub.server.ConnectStubServer
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A 1:1 call from either side; the other side is a second IM channel and the TRTC stand-in's remote user. */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {

    private lateinit var server: ConnectStubServer
    private lateinit var app: Application
    private lateinit var bob: ImSocketClient
    private val bobPushes = LinkedBlockingQueue<JsonMsg>()
    private val trtc: TRTCCloud get() = TencentAVChatManager.trtcCloud
    private lateinit var option: MIMSdkOption

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = ConnectStubServer.start()
        server.addUser("alice", "pw", "10001", "Alice")
        server.addUser("bob", "pw", "10002", "Bob")
        server.tokens["tok-bob"] = "bob"
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MucSdk.INSTANCE = null
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        // the organisation (the answer looks the user up there) of an earlier test points at that test's server
        OrgDaoFactory::class.java.getDeclaredField("userDao").apply { isAccessible = true }.set(null, null)
        OrgDatabaseHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        Organization.instance = null
        MucSdk.init(app, MucOption().apply {
            appKey = BuildConfigHelper.appKey()
            serverHost = BuildConfigHelper.baseHost()
            host = BuildConfigHelper.baseHost()
        })
        val login = MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst()
        MucSdk.getInstance().handlerResultListener(login)
        waitFor { MucSdk.canLogin() }

        MIMClient.clearData()
        // a call screen an earlier test class left resumed would count as a call on show
        ActivityStack.resumedStack.clear()
        ConnectUtil.lastThrottleTimeMill = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        option = MIMSdkOption().apply {
            username = "alice"
            appKey = "app"
            accessToken = login.data.accessToken
            host = "127.0.0.1"
            port = server.imPort()
            deviceId = "device-alice"
        }
        MIMClient.init(app, option)
        val synced = LoginSync()
        MIMClient.connect(option)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
        bob = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {
                bobPushes.add(msg)
            }
        })
        bob.connect()
        assertTrue(bob.newCall(ImRequest.login("bob", "app", "tok-bob", "bob-android", "android")).execute().isSuccessful())

        // what the call aspect's init does at start: the engine, the gateway and the caller's profile
        AVChatBean.sAVChatBean = null
        AVChatFloatService.isStart = false
        TencentAVChatManager.initTrtcCloud(app)
        AVChatSDK.setAvChatBaseUrl(BuildConfigHelper.api())
        AVChatSDK.init(object : UserProfileProvider {
            override fun loadProfilePicture(context: Context?, imageView: ImageView?, textView: TextView?, userId: String?) {}
            override fun getUid() = "alice"
            override fun getEmpId() = "10001"
            override fun getBaseAppKey() = BuildConfigHelper.appKey()
        })
        shadowOf(app).grantPermissions(*TencentAVChatManager.REQUIRED_PERMISSIONS, Manifest.permission.SYSTEM_ALERT_WINDOW)
    }

    @After
    fun tearDown() {
        TencentAVChatManager.releaseResources(app)
        trtc.exitRoom()
        com.drarezo.im.disconnectIm()
        bob.close()
        server.stop()
    }

    private fun waitFor(timeoutMs: Long = 20_000, cond: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.nanoTime() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The operation of the next call signal Bob receives (the main looper runs meanwhile: some signals are sent from it). */
    private fun nextSignal(): String {
        val end = System.nanoTime() + 20_000_000_000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val push = bobPushes.poll(10, TimeUnit.MILLISECONDS)
                ?: if (System.nanoTime() > end) throw AssertionError("no call signal for bob") else continue
            val m = push.data?.asJsonObject ?: continue
            if (m.get("subType")?.asInt != 121) continue
            return JsonParser.parseString(m.get("body").asString).asJsonObject.get("operation").asString
        }
    }

    /** Alice starts a 1:1 audio call to Bob from the chat's call action; returns the call screen. */
    private fun startAudioCall(): AVChatActivity {
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        val pre = Robolectric.buildActivity(PreAVChatActivity::class.java, Intent(app, PreAVChatActivity::class.java).apply {
            putExtra(PreAVChatActivity.EXTRA_ACTION, PreAVChatActivity.ACTION_CREATE)
            putExtra(PreAVChatActivity.EXTRA_SID, sid)
            putExtra(PreAVChatActivity.EXTRA_INVITE_LIST, arrayOf("bob"))
            putExtra(PreAVChatActivity.EXTRA_AVC_SCENE_TYPE, 2)
            putExtra(PreAVChatActivity.EXTRA_AVC_TYPE, 2)
        }).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(pre).nextStartedActivity; next != null }
        assertEquals(AVChatActivity::class.java.name, next!!.component!!.className)
        assertEquals(ChatUIState.CREATE_AUDIO_NOT_CONNECT, TencentAVChatManager.singleUiState)
        assertEquals("START", nextSignal())
        return Robolectric.buildActivity(AVChatActivity::class.java, next).setup().get()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun audioCallAnsweredMutedSpeakerAndHungUp() {
        val screen = startAudioCall()
        val room = server.avcall.rooms.values.single()
        waitFor { trtc.roomParams?.roomId == room.roomId.toInt() }
        OnScreen.assertApart(screen.window.decorView)
        assertEquals("alice", trtc.roomParams!!.userId)
        assertEquals(3, room.members["alice"]!!.userStatus)
        assertEquals(1, room.members["bob"]!!.userStatus)

        // Bob answers: he joins the room on the server and enters the TRTC room
        val join = java.net.URL(server.httpBaseUrl() + "vconn/v5/app/room/user/join").openConnection() as java.net.HttpURLConnection
        join.requestMethod = "POST"
        join.doOutput = true
        join.outputStream.use { it.write("userId=bob&roomId=${room.roomId}&client=Android".toByteArray()) }
        assertEquals(200, join.responseCode)
        trtc.remoteUserEnterRoom("bob")
        waitFor { TencentAVChatManager.singleUiState == ChatUIState.CREATE_AUDIO_CONNECT }
        assertEquals(3, room.members["bob"]!!.userStatus)
        OnScreen.assertApart(screen.window.decorView)

        // mute and speaker from the in-call controls
        val mic = screen.findViewById<android.widget.CheckBox>(R.id.check_av_video_mic)
        val speaker = screen.findViewById<android.widget.CheckBox>(R.id.check_av_video_speaker)
        // the mic box is the mute toggle: checked mutes the local audio
        assertFalse(mic.isChecked)
        assertFalse(trtc.isLocalAudioMuted)
        mic.isChecked = true
        waitFor { trtc.isLocalAudioMuted }
        mic.isChecked = false
        waitFor { !trtc.isLocalAudioMuted }
        speaker.isChecked = true
        waitFor { trtc.audioRoute == TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER }
        speaker.isChecked = false
        waitFor { trtc.audioRoute == TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE }

        // switch to video: Bob is told, the call screen shows the video panel with the camera on
        // (the call screens drop clicks closer than a second to the last one, in any test)
        Thread.sleep(1100)
        screen.findViewById<android.view.View>(R.id.img_av_chat_change).performClick()
        assertEquals("TRANSFORM", nextSignal())
        assertEquals(ChatUIState.CREATE_VIDEO_CONNECT, TencentAVChatManager.singleUiState)
        assertFalse(trtc.isLocalVideoMuted)
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(screen.window.decorView)

        // hang up (clicks closer than a second apart are dropped)
        Thread.sleep(1100)
        screen.findViewById<android.view.View>(R.id.btn_av_video_end).performClick()
        waitFor { room.members["alice"]!!.userStatus == 4 }
        assertEquals("HANGUP", nextSignal())
        waitFor { trtc.roomParams == null }
        assertTrue(screen.isFinishing)
        assertEquals(ChatUIState.NORMAL, TencentAVChatManager.singleUiState)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun outgoingCallCancelledWhileRinging() {
        val screen = startAudioCall()
        val room = server.avcall.rooms.values.single()
        waitFor { trtc.roomParams?.roomId == room.roomId.toInt() }
        // while it rings the caller sees the cancel button, not the connected call's toggles and hang-up
        val cancel = screen.findViewById<android.view.View>(R.id.lay_av_audio_waiting_cancel)
        assertTrue(cancel.isShown)
        for (id in listOf(R.id.check_av_video_mic, R.id.check_av_video_camera, R.id.check_av_video_speaker, R.id.btn_av_video_end)) {
            assertFalse(screen.findViewById<android.view.View>(id).isShown)
        }
        OnScreen.assertApart(screen.window.decorView)

        // a finger on the cancel button's middle: Bob is told, the room is left and the screen closes
        Thread.sleep(1100)
        val at = android.graphics.Rect().also { assertTrue(cancel.getGlobalVisibleRect(it)) }
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            screen.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0))
        }
        waitFor { trtc.roomParams == null && screen.isFinishing }
        assertEquals("CANCEL", nextSignal())
        assertEquals(ChatUIState.NORMAL, TencentAVChatManager.singleUiState)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun switchToVideoWhileRingingKeepsTheCallRinging() {
        startAudioCall()
        val room = server.avcall.rooms.values.single()
        waitFor { trtc.roomParams?.roomId == room.roomId.toInt() }
        // before Bob answers, his side's switch to video arrives
        TencentAVChatManager.transformUiState(IMBodyBean().apply {
            roomId = room.roomId
            roomType = 1
            operation = "TRANSFORM"
        })
        // the call is a video call now, still ringing: nobody has answered
        assertEquals(ChatUIState.CREATE_VIDEO_NOT_CONNECT, TencentAVChatManager.singleUiState)
    }

    /** Bob calls Alice: his room on the server and his START signal over IM. */
    private fun bobCallsAlice(): AvCallEndpoints.Room {
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        val create = java.net.URL(server.httpBaseUrl() + "vconn/v5/app/room").openConnection() as java.net.HttpURLConnection
        create.requestMethod = "POST"
        create.doOutput = true
        create.setRequestProperty("Content-Type", "application/json")
        create.outputStream.use {
            it.write("{\"userId\":\"bob\",\"sceneId\":\"$sid\",\"sceneType\":2,\"appRoomType\":2,\"inviteeList\":[\"alice\"]}".toByteArray())
        }
        assertEquals(200, create.responseCode)
        val room = server.avcall.rooms.values.single()
        val body = com.google.gson.JsonObject().apply {
            addProperty("roomId", room.roomId)
            addProperty("roomType", 2)
            addProperty("operation", "START")
            addProperty("creatorUserId", "bob")
            addProperty("fclient", "android")
        }
        val start = com.google.gson.JsonObject().apply {
            addProperty("sId", sid)
            addProperty("fId", "bob")
            addProperty("fName", "Bob")
            addProperty("toId", "alice")
            addProperty("type", 1)
            addProperty("subType", 121)
            addProperty("body", body.toString())
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", start)).execute().isSuccessful())
        return room
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun incomingCallRefused() {
        val room = bobCallsAlice()
        // the call aspect's IM listener rings: without the overlay permission it opens the pre-call screen
        var incoming: Intent? = null
        waitFor { incoming = shadowOf(app).nextStartedActivity; incoming?.component?.className == PreAVChatActivity::class.java.name }
        assertEquals(room.roomId, incoming!!.getStringExtra(PreAVChatActivity.EXTRA_ROOM_ID))
        val pre = Robolectric.buildActivity(PreAVChatActivity::class.java, incoming).setup().get()
        val ring = shadowOf(pre).nextStartedActivity
        assertEquals(AVChatActivity::class.java.name, ring.component!!.className)
        assertEquals(ChatUIState.RECEIVE_AUDIO_NOT_CONNECT, TencentAVChatManager.singleUiState)
        val screen = Robolectric.buildActivity(AVChatActivity::class.java, ring).setup().get()
        OnScreen.assertApart(screen.window.decorView)

        // Alice refuses: the server records it and Bob gets her REFUSE signal
        Thread.sleep(1100)
        screen.findViewById<android.view.View>(R.id.lay_av_audio_refuse).performClick()
        waitFor { room.members["alice"]!!.userStatus == 2 }
        // the refusal, and the notice that tells the user's other devices the call was handled
        assertEquals(setOf("REFUSE", "HAS_REFUSE"), setOf(nextSignal(), nextSignal()))
        waitFor { screen.isFinishing }
        assertEquals(ChatUIState.NORMAL, TencentAVChatManager.singleUiState)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun incomingCallRingsInTheFloatWindowAndIsRefusedThere() {
        // With the overlay permission the call rings in the float window over another screen
        ShadowSettings.setCanDrawOverlays(true)
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val room = bobCallsAlice()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.component?.className == AVChatFloatService::class.java.name }
        val before = windows()
        val service = Robolectric.buildService(AVChatFloatService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val notice = (windows() - before.toSet()).single()
        assertEquals("Bob", notice.findViewById<TextView>(R.id.tv_av_notice_name).text.toString())
        assertEquals(ChatUIState.RECEIVE_AUDIO_NOT_CONNECT, TencentAVChatManager.singleUiState)
        OnScreen.assertApart(notice)

        // Alice refuses on the notice: the server records it and Bob gets her REFUSE signal
        OnScreen.tap(notice.findViewById<android.view.View>(R.id.img_av_top_refuse))
        waitFor { room.members["alice"]!!.userStatus == 2 }
        assertEquals(setOf("REFUSE", "HAS_REFUSE"), setOf(nextSignal(), nextSignal()))
        waitFor { TencentAVChatManager.singleUiState == ChatUIState.NORMAL }
        assertFalse(notice in windows())
        service.destroy()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun incomingCallAnsweredInTheFloatWindow() {
        // The call rings in the float window over another screen; Alice answers on the notice
        ShadowSettings.setCanDrawOverlays(true)
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val room = bobCallsAlice()
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.component?.className == AVChatFloatService::class.java.name }
        val before = windows()
        val service = Robolectric.buildService(AVChatFloatService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val notice = (windows() - before.toSet()).single()
        notice.findViewById<android.view.View>(R.id.img_av_top_receive).performClick()

        // she joins the room on the server and in the call engine; the notice gives way to the call's movable window
        waitFor { room.members["alice"]!!.userStatus == 3 && trtc.roomParams?.roomId == room.roomId.toInt() }
        waitFor { TencentAVChatManager.singleUiState == ChatUIState.RECEIVE_AUDIO_CONNECT }
        val window = (windows() - before.toSet()).single()
        assertTrue(window !== notice)
        assertEquals(android.view.View.VISIBLE, window.findViewById<android.view.View>(R.id.lay_float_audio).visibility)
        OnScreen.assertApart(window)
        service.destroy()
    }

    @Test
    fun incomingCallAnsweredOnTheCallScreen() {
        val room = bobCallsAlice()
        var incoming: Intent? = null
        waitFor { incoming = shadowOf(app).nextStartedActivity; incoming?.component?.className == PreAVChatActivity::class.java.name }
        val pre = Robolectric.buildActivity(PreAVChatActivity::class.java, incoming).setup().get()
        val screen = Robolectric.buildActivity(AVChatActivity::class.java, shadowOf(pre).nextStartedActivity).setup().get()

        // Alice answers: she joins the room on the server and in the call engine, and Bob is told
        Thread.sleep(1100)
        screen.findViewById<android.view.View>(R.id.lay_av_audio_receive).performClick()
        waitFor { room.members["alice"]!!.userStatus == 3 && trtc.roomParams?.roomId == room.roomId.toInt() }
        assertEquals("HAS_ACCEPT", nextSignal())
        waitFor { TencentAVChatManager.singleUiState == ChatUIState.RECEIVE_AUDIO_CONNECT }
    }

    @Test
    fun connectedCallMinimisedToTheFloatWindowAndReturned() {
        ShadowSettings.setCanDrawOverlays(true)
        val screen = startAudioCall()
        val room = server.avcall.rooms.values.single()
        waitFor { trtc.roomParams?.roomId == room.roomId.toInt() }
        trtc.remoteUserEnterRoom("bob")
        waitFor { TencentAVChatManager.singleUiState == ChatUIState.CREATE_AUDIO_CONNECT }

        // minimised: the call screen closes and the call goes on in the movable float window
        screen.findViewById<android.view.View>(R.id.img_av_chat_single_min).performClick()
        assertTrue(screen.isFinishing)
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.component?.className == AVChatFloatService::class.java.name }
        val before = windows()
        val service = Robolectric.buildService(AVChatFloatService::class.java, started).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val window = (windows() - before.toSet()).single()
        assertEquals(android.view.View.VISIBLE, window.findViewById<android.view.View>(R.id.lay_float_audio).visibility)

        // a tap on the window returns to the call screen, the call still connected in its room
        val touch = shadowOf(window).onTouchListener
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            touch.onTouch(window, android.view.MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        }
        assertFalse(window in windows())
        val back = shadowOf(app).nextStartedActivity
        assertEquals(AVChatActivity::class.java.name, back.component!!.className)
        Robolectric.buildActivity(AVChatActivity::class.java, back).setup()
        assertEquals(ChatUIState.CREATE_AUDIO_CONNECT, TencentAVChatManager.singleUiState)
        assertEquals(room.roomId.toInt(), trtc.roomParams?.roomId)
        service.destroy()
    }

    @Test
    fun callReceivedWhileOfflineRingsAfterTheLogin() {
        // Bob calls while Alice is offline; her next login's message sync hands the call over as an offline message
        ShadowSettings.setCanDrawOverlays(true)
        MIMClient.disconnect()
        waitFor { MIMClient.getStatus() != StatusCode.LOGIN_SUCCESS }
        val room = bobCallsAlice()
        ConnectUtil.lastThrottleTimeMill = 0
        val synced = LoginSync()
        MIMClient.connect(option)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedService; started?.component?.className == AVChatFloatService::class.java.name }
        assertEquals(room.roomId, (started!!.getSerializableExtra("data") as com.drarezo.avchat.window.AVFloatWindowBean).roomId)
        assertEquals(ChatUIState.RECEIVE_AUDIO_NOT_CONNECT, TencentAVChatManager.singleUiState)
    }

    @Test
    fun fetchedTokenKeepsItsUserSignature() {
        // the cached token that later room entries are built from carries the fetched signature
        SdkTokenConsumer.accept(com.drarezo.http.result.Result<SdkTokenInfo>().apply {
            code = 0
            data = SdkTokenInfo().apply { sdk_appid = 1400000001; user_sig = "sig-alice"; expire = 600_000 }
        })
        assertEquals("sig-alice", TencentAVChatManager.userSig)
    }

    @Test
    fun failedLocalRecordingReportsTheEngineCode() {
        var reported: Int? = null
        TrtcEventForwarder(object : AvChatCallbackAdapter() {
            override fun onLocalRecording(errCode: Int, errMsg: String?) { reported = errCode }
        }).onLocalRecording(-1L, "no space left")
        assertEquals(-1, reported)
    }

    private fun windows() = (shadowOf(app.getSystemService(android.view.WindowManager::class.java)) as ShadowWindowManagerImpl).views
}
