package com.drarezo.meeting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.WindowManager
import com.branoro.StartExample
import com.branoro.bean.UserAppAccess
import com.branoro.connect.R
import com.branoro.commonui.widget.floatwindow.FloatWindow
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.type.StatusCode
import com.drarezo.meeting.ui.FloatService
import com.drarezo.meeting.ui.McMeetingActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.tencent.meeting.MeetingSdkHost
import com.drarezo.tencent.meeting.MeetingSdkHost.ACCOUNT
import com.drarezo.tencent.meeting.MeetingSdkHost.COMMON
import com.drarezo.tencent.meeting.MeetingSdkHost.PRE_MEETING
import com.drarezo.tencent.meeting.MeetingSdkHost.awaitCall
import com.drarezo.tencent.meeting.MeetingSdkHost.ref
import com.drarezo.tencent.meeting.MeetingSdkHost.waitFor
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * P11.1 from the messenger's side, against the stub server: the meeting item of a chat's "more"
 * panel opens the meeting screen, which creates the meeting with the chosen members on the
 * server, signs in to the meeting SDK and joins; the meeting shows in the online list; minimised,
 * it becomes the floating bubble, and a tap on the bubble returns to the meeting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.MainProcessApplication::class)
class MeetingFromChatTest {

    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        MeetingSdkHost.stopMainProcess()
        MIMClient.disconnect()
        server.stop()
    }

    @Test
    fun meetingFromAChatIsCreatedJoinedMinimisedAndReturnedTo() {
        val app = RuntimeEnvironment.getApplication()
        MeetingSdkHost.start()
        server.addUser("demo", "demo123", "10001", "Demo User")
        server.addUser("bob", "pw", "10002", "Bob")
        val login = MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst()
        MucSdk.getInstance().handlerResultListener(login)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        // the device: camera, microphone and storage granted, overlays allowed, on Wi-Fi; the
        // server grants the user video meetings
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        UserAppAccess.update(listOf("IM_ZOOM_VIDEO"))

        val sid = ChatSessionManager.getInstance().getChatSid("demo", "bob")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java,
            V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        val item = chat.findViewById<View>(R.id.chat_add_meeting)
        assertEquals(View.VISIBLE, item.visibility)
        item.performClick()

        // the meeting SDK starts with the server's credentials, and the meeting screen opens
        awaitCall(COMMON, 0)
        MeetingCore.raiseEvent(ref(COMMON), 0, Variant.ofMap("code" to 0, "msg" to ""))
        val open = nextActivity(McMeetingActivity::class.java.name)
        val screen = Robolectric.buildActivity(McMeetingActivity::class.java, open).setup().get()

        // members are picked with the chat's two users preselected
        val choose = next { generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.action == "${app.packageName}.ChooseActivity" } }
        assertEquals(listOf("bob", "demo"), choose.getStringArrayExtra("selectedItems")!!.toList())
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("uids", arrayListOf("bob")).putStringArrayListExtra("names", arrayListOf("Bob")))

        // created on the server, signed in to the SDK, joined
        waitFor { server.meeting.meetings.size == 1 }
        val meeting = server.meeting.meetings.values.single()
        assertEquals("demo", meeting.creator)
        assertEquals(setOf("demo", "bob"), meeting.members.keys)
        awaitCall(ACCOUNT, 0, 2)
        MeetingCore.raiseEvent(ref(ACCOUNT), 0, Variant.ofMap("code" to 0, "msg" to ""))
        val join = awaitCall(PRE_MEETING, 0)
        assertEquals(meeting.meetingId, join.getString("meeting_code"))
        assertEquals("Demo User", join.getString("user_display_name"))
        MeetingCore.raiseEvent(ref(PRE_MEETING), 1, Variant.ofMap("code" to 0, "msg" to "", "meeting_code" to meeting.meetingId))
        waitFor { screen.isFinishing }
        waitFor { MeetingTool.onlineList.map { it.id } == listOf(meeting.id) }

        // minimised: the meeting screen turns it into the floating bubble
        MeetingSdk.context()!!.minimizedMeeting(meeting.meetingId)
        val minimise = nextActivity(McMeetingActivity::class.java.name)
        val minimised = Robolectric.buildActivity(McMeetingActivity::class.java, minimise).setup().get()
        waitFor { minimised.isFinishing }
        val show = next {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.hasExtra(FloatService.EXTRA_MEETING_ID) }
        }
        assertEquals(meeting.meetingId, show.getStringExtra(FloatService.EXTRA_MEETING_ID))
        Robolectric.buildService(FloatService::class.java, show).create().startCommand(0, 1)
        waitFor { FloatWindow.get(meeting.meetingId!!) != null }
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        val bubble = windows.views.last()

        // a tap on the bubble returns to the meeting and takes the bubble away
        bubble.performClick()
        assertNull(FloatWindow.get(meeting.meetingId!!))
        assertTrue(windows.views.none { it === bubble })
        assertNotNull(MeetingTool.onlineList.firstOrNull())
    }

    private fun nextActivity(className: String): Intent = next {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == className }
    }

    private fun next(started: () -> Intent?): Intent {
        var intent: Intent? = null
        waitFor { intent = started(); intent != null }
        return intent!!
    }
}
