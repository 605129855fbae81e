/*
 * Runs the meeting service's REST client against a stub server as alice. setUp starts the server
 * with alice and bob and stores its address under the POC host key. It clears the IM SDK's
 * singletons and database helper so that init builds them anew, then signs alice in by password
 * and idles the main looper. The test chains create, a refused second create, listing, join and
 * end, checking the server's reply at each step. tearDown disconnects IM and stops the server.
 */
package com.drarezo.meeting

import android.os.Looper
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingCreateRequest
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.meeting.rest.request.MeetingJoinRequest
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer

/** The meeting service calls the meeting screen makes (create, list, join, end) as the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MeetingRestTest {
    private lateinit var server: ConnectStubServer

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        server = ConnectStubServer.start()
        server.addUser("alice", "pw", "10001", "Alice")
        server.addUser("bob", "pw", "10002", "Bob")
        // Written before MucSdk.init below, whose hosts come from BuildConfigHelper.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MucSdk.INSTANCE = null
        // The static helper field is private, so it is set to null through reflection.
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        MucSdk.init(app, MucOption().apply {
            appKey = BuildConfigHelper.appKey()
            serverHost = BuildConfigHelper.baseHost()
            host = BuildConfigHelper.baseHost()
        })
        // blockingFirst waits for the login's first emission; the result is then handed to the
        // SDK's listener.
        val login = MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst()
        MucSdk.getInstance().handlerResultListener(login)
        // Runs the main-thread work posted while handling the login before the test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun createdMeetingIsListedJoinedAndEndedByItsHost() {
        val api = MeetingApi.getClient()
        val request = MeetingCreateRequest().apply {
            setSubject("Bob的会议")
            // Bob and the caller alice are both invited, and alice has no name set.
            setInvites(listOf(MeetingMember().apply { accountId = "bob"; name = "Bob" }, MeetingMember().apply { accountId = "alice" }))
        }
        val created = api.create(request).blockingFirst()
        assertTrue(created.msg, created.success())
        val meeting = created.data
        // The caller becomes the only presider.
        assertEquals("alice", meeting.presiders!!.single().uid)
        // The members come back as alice then bob, not in the order they were invited.
        assertEquals(listOf("alice", "bob"), meeting.members!!.map { it.uid })

        // a second meeting while in this one is refused (the screen's "already in a meeting")
        assertEquals(80005, api.create(MeetingCreateRequest()).blockingFirst().code)

        val started = api.userStartedMeeting().blockingFirst().data
        // Only this meeting is listed as started by the user.
        assertEquals(listOf(meeting.id), started.map { it.id })
        val joined = api.join(MeetingJoinRequest().apply { setMeetingId(meeting.meetingId) }).blockingFirst()
        assertEquals(meeting.id, joined.data.id)

        // After the host ends the meeting, no current meeting is left and a join is refused with
        // code 80002.
        assertTrue(api.end(MeetingEndRequest().apply { setMeetingId(meeting.meetingId) }).blockingFirst().success())
        assertTrue(api.currentMeeting().blockingFirst().data.isEmpty())
        assertEquals(80002, api.join(MeetingJoinRequest().apply { setMeetingId(meeting.meetingId) }).blockingFirst().code)
    }
}
