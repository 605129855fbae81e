package com.drarezo.meeting

import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdkHost.coreAnswers
import com.drarezo.meeting.MeetingSdkHost.tmSdkCalls
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry
import com.tencent.wemeet.sdk.launch.ModuleList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * From the messenger's start: the SDK is initialised with the stub server's SDK token
 * through tmsdk and the `:wemeet` service (whose launch loads the modules), signs in with
 * the server's id token, and joins; the core's answers come back to the messenger's callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class TencentMeetingSdkTest {

    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        MeetingSdkHost.stop()
    }

    @Test
    fun signsInWithTheServersTokensAndJoinsThroughTheSdk() {
        val app = RuntimeEnvironment.getApplication()
        // the sign-in starts the SDK with the user's credentials (ConnectApplication.initMeetingSdk)
        MeetingSdkHost.signIn("alice", "alice123")
        val joins = tmSdkCalls(1, 0).size
        assertEquals("stub-sdk-alice", tmSdkCalls(3, 0).last().params!!.asMap().getString("sdk_id"))
        // The SDK's launch loaded the app module and the installed modules the core's way
        val missing = (ModuleList.normalModules.map { it.name } + "app")
            .filter { runCatching { ModuleRuntimeRegistry.getOrThrow(it) }.isFailure }
        assertEquals(emptyList<String>(), missing)
        assertTrue(tmSdkCalls(0, 0).last().params!!.asMap().getString("url").startsWith("wemeet://auth/sso?id_token=IT-"))

        val heard = ArrayList<String>()
        val callback = object : MeetingCallback(app, "") {
            override fun onSccess(resultData: Void?) { heard.add("joined") }
            override fun onFailed(resultCode: Int, resultMsg: String) { heard.add("$resultCode $resultMsg") }
            override fun endMeeting(meetingId: String?) { heard.add("ended $meetingId") }
            override fun onInitFailed(error: String) { heard.add("not ready: $error") }
        }
        val params = MeetingParams().apply { meetingId = "800000001"; displayName = "Alice"; noVideo = false }
        MeetingSdk.join(app, params, callback)
        MeetingSdkHost.until("the join in the core") { tmSdkCalls(1, 0).size > joins }
        val join = tmSdkCalls(1, 0).last().params!!.asMap()
        assertEquals("800000001", join.getString("meeting_code"))
        assertTrue(join.getBoolean("camera_on"))
        assertTrue(!join.getBoolean("mic_on"))
        coreAnswers(1, 1, "code" to 0, "msg" to "", "meeting_code" to "800000001")
        MeetingSdkHost.until("the join's answer") { heard.isNotEmpty() }

        // a meeting that has ended: its error and the end reach the callback
        MeetingSdk.join(app, params, callback)
        MeetingSdkHost.until("the second join") { tmSdkCalls(1, 0).size > joins + 1 || heard.size > 1 }
        assertEquals(listOf("joined"), heard)
        coreAnswers(1, 1, "code" to 9006, "msg" to "meeting ended", "meeting_code" to "800000001")
        MeetingSdkHost.until("the error's answer") { heard.size >= 3 }
        assertEquals(listOf("joined", "9006 " + app.getString(R.string.error_9006), "ended 800000001"), heard)
    }

    /**
     * Callbacks back to the host: the SDK answers that the user is in another meeting, so the
     * host leaves it and joins again once the leave comes back; when the SDK resets its state the
     * host signs in again with a fresh id token; the messenger's logout signs the SDK out.
     */
    @Test
    fun sdkCallbacksReachTheHostAndTheMessengersLogoutSignsTheSdkOut() {
        val app = RuntimeEnvironment.getApplication()
        MeetingSdkHost.signIn("bob", "bob123")
        val joins = tmSdkCalls(1, 0).size
        val leaves = tmSdkCalls(2, 0).size
        val heard = ArrayList<String>()
        val callback = object : MeetingCallback(app, "") {
            override fun onSccess(resultData: Void?) { heard.add("joined") }
            override fun onFailed(resultCode: Int, resultMsg: String) { heard.add("$resultCode") }
        }
        MeetingSdk.join(app, MeetingParams().apply { meetingId = "800000003"; displayName = "Bob" }, callback)
        MeetingSdkHost.until("the join in the core") { tmSdkCalls(1, 0).size > joins }
        coreAnswers(1, 1, "code" to 1008, "msg" to "in another meeting", "meeting_code" to "800000003")
        MeetingSdkHost.until("the leave of the other meeting") { tmSdkCalls(2, 0).size > leaves }
        coreAnswers(2, 0, "code" to 0, "msg" to "", "type" to 1)
        MeetingSdkHost.until("the join again") { tmSdkCalls(1, 0).size > joins + 1 }
        assertEquals("800000003", tmSdkCalls(1, 0).last().params!!.asMap().getString("meeting_code"))
        coreAnswers(1, 1, "code" to 0, "msg" to "", "meeting_code" to "800000003")
        MeetingSdkHost.until("the join's answer") { heard.isNotEmpty() }
        assertEquals(listOf("joined"), heard)

        val logins = tmSdkCalls(0, 0).size
        coreAnswers(3, 5, "code" to -1019, "msg" to "state reset")
        MeetingSdkHost.until("the sign-in again") { tmSdkCalls(0, 0).size > logins }
        assertTrue(tmSdkCalls(0, 0).last().params!!.asMap().getString("url").startsWith("wemeet://auth/sso?id_token=IT-"))

        // the messenger's logout (MeetingAspect's advice before it) signs the SDK out
        val logouts = tmSdkCalls(0, 1).size
        com.branoro.ConnectApplication.getInstance().logout()
        MeetingSdkHost.until("the SDK's sign-out") { tmSdkCalls(0, 1).size > logouts }
    }
}
