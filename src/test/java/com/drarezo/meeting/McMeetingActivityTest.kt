/*
 * Drives the meeting screens end to end under Robolectric, with the stub server and the SDK host
 * standing in for the device. A helper signs alice in on Wi-Fi with the screen's permissions
 * granted. The two meeting tests first count the join calls (tm_sdk service 1, function 0) that
 * reached the core. They build each activity the app starts from the intent it recorded and
 * advance the work with until() until a new join call arrives. They then raise the core's answer,
 * which closes McMeetingActivity. The float tests run FloatService on the last intent sent to it
 * and count the overlay windows.
 */
package com.drarezo.meeting

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.StartExample
import com.branoro.bean.UserAppAccess
import com.branoro.commonui.widget.floatwindow.FloatWindow
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.serviceno.ServiceChatActivity
import com.branoro.serviceno.adapter.helper.ToDoViewHolder
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.info.ServicePushInfo
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.meeting.MeetingSdkHost.coreAnswers
import com.drarezo.meeting.MeetingSdkHost.tmSdkCalls
import com.drarezo.meeting.MeetingSdkHost.until
import com.drarezo.meeting.ui.FloatService
import com.drarezo.meeting.ui.McMeetingActivity
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.widget.dialog.McActionSheet
import com.google.gson.Gson
import java.util.Date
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
import org.robolectric.shadows.ShadowWindowManagerImpl
import stub.server.MeetingEndpoints

/**
 * A meeting started from a group chat's call menu: McMeetingActivity has the members to
 * invite picked in the chooser, creates the meeting with them on the meeting service (the stub
 * server) and joins it through the SDK; the SDK's answer closes the screen, and the online-meeting
 * list shows the meeting. A service account's meeting to-do joins its meeting from the
 * service-account conversation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class McMeetingActivityTest {

    /**
     * A getter rather than a stored value: each read asks HostApplication for its server at that
     * moment.
     */
    private val server get() = StartExample.HostApplication.server

    /**
     * Runs after each test and resets what outlives it in this sandbox: the user's app grants, the
     * float window and, through MeetingSdkHost.stop, MeetingTool's event-bus registration, the IM
     * connection and the stub server.
     */
    @After
    fun tearDown() {
        UserAppAccess.update(emptyList())
        FloatWindow.release()
        MeetingSdkHost.stop()
    }

    /**
     * alice (with bob on the server) signed in from the launcher, which starts the SDK for her, the
     * meeting screen's permissions granted, drawing over other apps allowed, the phone on Wi-Fi (off
     * it the screen first asks to go on).
     */
    private fun aliceSignedInOnWifi(): Application {
        val app = RuntimeEnvironment.getApplication()
        server.addUser("bob", "pw", "10002", "Bob")
        // Returns only after the SDK's initialisation and SSO sign-in reached the core and were
        // answered with code 0.
        MeetingSdkHost.signIn("alice", "alice123")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        ShadowSettings.setCanDrawOverlays(true)
        // The arguments are the detailed state, the network type, subtype 0, available and the
        // state, which together report a connected, available Wi-Fi network as the active one.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        return app
    }

    private fun rows(list: RecyclerView): List<View> {
        // Without a measure and layout pass the RecyclerView has no child views. Laid out at 1000
        // by 4000, it binds only the rows that fit in that height, so the list returned holds
        // those rows, not every adapter item.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun meetingFromAGroupChatsCallMenuInvitesThePickedMembersAndIsJoined() {
        // the user may start video meetings (granted at the IM login); Carol works in the same office
        server.chat.appAccess["alice"] = setOf("IM_ZOOM_VIDEO")
        server.platform.addDept("d1", "Head Office", null)
        val app = aliceSignedInOnWifi()
        server.addUser("carol", "pw", "10003", "Carol")
        for (name in listOf("alice", "bob", "carol")) server.platform.putUserInDept(name, "d1", "Engineer")
        server.addGroup("team9", "alice", "bob", "carol")
        // the sign-in synced the organisation
        until("the video meeting grant and the organisation") { UserAppAccess.hasIM_ZOOM_VIDEO() && Organization.getInstance(app).root != null }
        // The baseline of join calls, so the wait below spots a new call rather than one made
        // earlier in this sandbox.
        val joins = tmSdkCalls(1, 0).size

        // the group chat's call menu offers the video meeting (MeetingAspect's advice on the chat screen)
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java,
            V5ChatActivity.intent(app).sid("team9").uid("team9").name("Team").appkey(MucSdk.appKey()).get()).setup().get()
        // clickMenuItem returns false when no item with this id is handled, so the assertion fails
        // if the chat screen offers no call menu.
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_call))
        until("the call menu") { chat.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) != null }
        val sheet = chat.supportFragmentManager.findFragmentByTag(McActionSheet.TAG) as McActionSheet
        // first throws if no sheet row carries the video-meeting text.
        rows(sheet.view as RecyclerView).first { (it as TextView).text == chat.getString(R.string.p_custom_video_meeting) }.performClick()
        var started: Intent? = null
        until("the meeting screen") {
            // nextStartedActivity takes one intent off the queue per round, and the elvis keeps
            // the last one taken, so the loop ends once the latest intent taken names
            // McMeetingActivity.
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == McMeetingActivity::class.java.name
        }
        // Robolectric records started activities without creating them, so the meeting screen is
        // built from the captured intent.
        val activity = Robolectric.buildActivity(McMeetingActivity::class.java, started).setup().get()

        // the chooser: Bob and Carol picked from the organisation
        var chooserIntent: Intent? = null
        // The meeting screen opens the chooser for a result. Its intent is kept both to launch the
        // chooser and later to deliver the answer.
        until("the member chooser") { shadowOf(activity).nextStartedActivityForResult?.intent?.also { chooserIntent = it } != null }
        // The chooser is told the group's session id.
        assertEquals("team9", chooserIntent!!.getStringExtra("sid"))
        val chooser = Robolectric.buildActivity(ChooseActivity::class.java, Intent(chooserIntent)).setup().get()
        // Opens the organisation view, whose list holds the people to pick.
        chooser.findViewById<View>(R.id.org_entry).performClick()
        for (name in listOf("Bob", "Carol")) {
            var row: View? = null
            until("$name in the chooser") {
                // rows lays the list out again on every round, so rows bound after the
                // organisation loads are seen.
                row = chooser.findViewById<RecyclerView>(R.id.recycler_view)?.let { rows(it) }
                    ?.firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }
                row != null
            }
            row!!.performClick()
        }
        chooser.okBtn.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        // Hands the chooser's result to the meeting screen's onActivityResult, as the system would
        // when the chooser finishes. The picked members reach the screen only this way.
        shadowOf(activity).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).resultIntent)

        // Creating the meeting on the server and joining through the SDK happen after the result
        // arrives. The wait ends with the first new join call.
        until("the join in the core") { tmSdkCalls(1, 0).size > joins }
        // single fails unless exactly one meeting was created.
        val meeting = server.meeting.meetings.values.single()
        assertEquals("alice", meeting.creator)
        assertEquals(setOf("alice", "bob", "carol"), meeting.members.keys)
        // The SDK is asked to join the meeting the server created: its meeting_code parameter is
        // that meeting's meetingId.
        assertEquals(meeting.meetingId, tmSdkCalls(1, 0).last().params!!.asMap().getString("meeting_code"))
        // The screen stays open while the SDK has not answered.
        assertTrue(!activity.isFinishing)

        // The core's answer to the join is event 1 of service 1 with code 0. coreAnswers also runs
        // the main looper so the messenger receives it.
        coreAnswers(1, 1, "code" to 0, "msg" to "", "meeting_code" to meeting.meetingId)
        until("the screen to close") { activity.isFinishing }
        // the online-meeting list shows the started meeting from the server
        until("the online list") { MeetingTool.onlineList.map { it.meetingId } == listOf(meeting.meetingId) }
    }

    @Test
    fun meetingToDoOfTheServiceAccountJoinsTheMeeting() {
        val app = aliceSignedInOnWifi()
        // bob's started meeting on the meeting service, alice invited
        val meeting = MeetingEndpoints.Meeting().apply {
            // id is the service's record key and meetingId the code the SDK joins. The push below
            // refers to both, as 7 and 800000042.
            id = "7"; meetingId = "800000042"; subject = "Weekly"; creator = "bob"; startTime = System.currentTimeMillis()
        }
        for ((uid, status) in listOf("bob" to "JOINED", "alice" to "INVITED")) {
            meeting.members[uid] = MeetingEndpoints.Member().also { it.uid = uid; it.name = uid; it.status = status }
        }
        server.meeting.meetings[meeting.id] = meeting
        // the meeting service's to-do in its service-account conversation, as the server sends it
        val push = Gson().fromJson("""{sid:'vmm',pushId:'p1',pushType:'imgtext',sourceType:'todo',msgCollection:[{
            title:'Weekly',summary:'bob invites you',openType:2,
            extras:'{"vmmOperationType":"IMMEDIATE","videoMeetingId":"800000042","mxMeetingInfoId":7,"videoMeetingType":1}'}]}""",
            ServicePushInfo::class.java)
        // The JSON carries no time, so the push is given the current one before it is stored.
        push.pushTime = Date()
        // Stored in the push database, from which the conversation screen lists it.
        ServicePushDao(app).dao.create(push)
        val conversation = Robolectric.buildActivity(ServiceChatActivity::class.java,
            Intent(app, ServiceChatActivity::class.java).putExtra("sid", "vmm")).setup().get()
        val list = conversation.findViewById<RecyclerView>(com.branoro.serviceno.R.id.recycle_view)
        // Laid out so that position 0 has a bound view holder; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // The cast fails if the first row is not shown as a to-do.
        val row = list.findViewHolderForAdapterPosition(0) as ToDoViewHolder
        assertEquals(app.getString(com.branoro.connect.R.string.ne_meeting_enter_meeting),
            row.itemView.findViewById<TextView>(com.branoro.serviceno.R.id.btn_detail).text.toString())
        val joins = tmSdkCalls(1, 0).size

        row.itemView.performClick()
        var started: Intent? = null
        until("the meeting screen") {
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == McMeetingActivity::class.java.name
        }
        val params = started!!.getSerializableExtra(McMeetingActivity.EXTRA_MEETING_PARAMS) as MeetingParams
        // The push's extras become the screen's parameters: videoMeetingId 800000042 as meetingId
        // and mxMeetingInfoId 7 as mxMeetingId.
        assertEquals(listOf("800000042", "7"), listOf(params.meetingId, params.mxMeetingId))
        val activity = Robolectric.buildActivity(McMeetingActivity::class.java, started).setup().get()

        until("the join in the core") { tmSdkCalls(1, 0).size > joins }
        // The join reached the meeting service, which turned alice from INVITED to JOINED.
        assertEquals("JOINED", meeting.members.getValue("alice").status)
        assertEquals("800000042", tmSdkCalls(1, 0).last().params!!.asMap().getString("meeting_code"))
        coreAnswers(1, 1, "code" to 0, "msg" to "", "meeting_code" to "800000042")
        until("the screen to close") { activity.isFinishing }
    }

    /** The float service run for the last intent the program sent it. */
    private fun floatService(app: Application) = Robolectric.buildIntentService(FloatService::class.java,
        generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == FloatService::class.java.name })
        .create().startCommand(0, 1)

    @Test
    fun aStoppedFloatServiceNoLongerHearsTheAppGoToTheBackground() {
        val app = RuntimeEnvironment.getApplication()
        // each join hides the float through the service, which stops once it has handled that
        FloatService.hideFloat(app)
        // The service handles the hide intent and is then destroyed, as it is once it has stopped
        // itself.
        floatService(app).destroy()
        // The only activity goes through pause and stop, so the app goes to the background.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        // Once the service is destroyed, no broadcast with this action is sent.
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "action_app_background" })
    }

    @Test
    fun theMinimisedMeetingsFloatLeavesWithTheAppAndComesBackWithIt() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Sends the float service a show intent for this meeting; the helper then runs the service
        // on it.
        FloatService.showFloat(app, "800000042", true)
        floatService(app)
        // Counts the window manager's views laid out as application overlays, that is, the float
        // windows on screen.
        val floats = { (shadowOf(app.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views
            .count { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY } }
        // The float is added asynchronously, so the test waits for the count.
        until("the float") { floats() == 1 }
        // With the app's only activity stopped, the float is removed.
        screen.pause().stop()
        assertEquals(0, floats())
        screen.start()
        // Starting the activity again brings back one float, not a second.
        assertEquals(1, floats())
    }
}
