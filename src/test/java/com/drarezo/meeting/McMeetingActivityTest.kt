package com.drarezo.meeting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdkHost.coreAnswers
import com.drarezo.meeting.MeetingSdkHost.tmSdkCalls
import com.drarezo.meeting.MeetingSdkHost.until
import com.drarezo.meeting.ui.McMeetingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings

/**
 * P11.1: a meeting created in a single chat: McMeetingActivity asks for the members, creates the
 * meeting on the meeting service (the stub server) and joins it through the SDK; the SDK's answer
 * closes the screen, and the online-meeting list shows the meeting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class McMeetingActivityTest {

    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    @Test
    fun meetingCreatedInASingleChatIsCreatedOnTheServerAndJoined() {
        val app = RuntimeEnvironment.getApplication()
        server.addUser("alice", "pw", "10001", "Alice")
        server.addUser("bob", "pw", "10002", "Bob")
        MeetingSdkHost.signIn("alice", "pw")
        MeetingSdkHost.startSdkSignedIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowSettings.setCanDrawOverlays(true)
        // the phone is on Wi-Fi (off it the screen first asks to go on)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val joins = tmSdkCalls(1, 0).size

        // the single chat with bob starts a meeting (MeetingAspect's advice on the chat screen)
        McMeetingActivity.createInSingleChat(app, "alice|bob", "bob")
        var started: Intent? = null
        until("the meeting screen") {
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == McMeetingActivity::class.java.name
        }
        val activity = Robolectric.buildActivity(McMeetingActivity::class.java, started).setup().get()

        var chooser: Intent? = null
        until("the member chooser") { shadowOf(activity).nextStartedActivityForResult?.intent?.also { chooser = it } != null }
        assertEquals(app.packageName + ".ChooseActivity", chooser!!.action)
        assertEquals(listOf("bob", "alice"), chooser!!.getStringArrayExtra("selectedItems")!!.toList())
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent()
            .putStringArrayListExtra("uids", arrayListOf("bob"))
            .putStringArrayListExtra("names", arrayListOf("Bob")))

        until("the join in the core") { tmSdkCalls(1, 0).size > joins }
        val meeting = server.meeting.meetings.values.single()
        assertEquals("alice", meeting.creator)
        assertEquals(listOf("alice", "bob"), meeting.members.keys.toList())
        assertEquals(meeting.meetingId, tmSdkCalls(1, 0).last().params!!.asMap().getString("meeting_code"))
        assertTrue(!activity.isFinishing)

        coreAnswers(1, 1, "code" to 0, "msg" to "", "meeting_code" to meeting.meetingId)
        until("the screen to close") { activity.isFinishing }
        // the online-meeting list shows the started meeting from the server
        until("the online list") { MeetingTool.onlineList.map { it.meetingId } == listOf(meeting.meetingId) }
    }
}
