/*
 * Tests that a group message sent by a second, raw socket client becomes a group-chat session for
 * the logged-in SDK user, and that the group and its members are fetched from a stub server and
 * kept locally. Each test starts its own stub server seeded with three users, two tokens and two
 * groups, clears SDK data, logs alice in through MIMClient and waits for both the login status and
 * the sync flag. Tear-down disconnects the SDK, closes every socket recorded in opened, waits for
 * DISCONNECT and stops the server. Waiting polls a condition while draining the Robolectric main
 * looper, so work posted to the main thread can run meanwhile.
 */
package com.drarezo.session

import android.os.Looper
import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.LoginSync
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.im.api.exception.ImResponseException
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.network.ImRequest
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer
import java.time.Duration

/** A group chat: its session from a group message, the group and its members from the server. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTest {

    /**
     * Started again in each setUp, so no test sees another's users or groups.
     */
    private lateinit var server: ConnectStubServer
    /**
     * Sockets a test opens by hand; any socket not added here stays open after the test.
     */
    private val opened = ArrayList<ImSocketClient>()

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.addUser("carol", "pw", "3", "Carol")
        server.tokens["tok-alice"] = "alice"
        server.tokens["tok-bob"] = "bob"
        // Alice is listed first; the first test expects her as owner and the members in the order
        // alice, bob.
        server.addGroup("team42", "alice", "bob")
        server.groupNames["team42"] = "Project"
        // A group without alice, used to check that a remote fetch is refused.
        server.addGroup("team7", "bob", "carol")
        MIMClient.clearData()
        // Zeroed so an earlier test's timestamp does not throttle this connect.
        ConnectUtil.lastThrottleTimeMill = 0
        // Moves the main clock forward so delayed work queued before this point runs before the
        // new login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val option = MIMSdkOption().apply {
            username = "alice"; appKey = "app"; accessToken = "tok-alice"
            host = "127.0.0.1"; port = server.imPort(); deviceId = "device-alice"
        }
        MIMClient.init(RuntimeEnvironment.getApplication(), option)
        // Created before connect so the sync that follows this login can set its done flag, which
        // the wait below needs as well as the status.
        val synced = LoginSync()
        MIMClient.connect(option)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        opened.forEach { it.close() }
        // Waiting for DISCONNECT before stopping the server means the next setUp starts from a
        // disconnected client.
        waitFor { MIMClient.getStatus() == StatusCode.DISCONNECT }
        server.stop()
    }

    /**
     * Polls cond every 10 ms, draining the main looper before each timeout check, and throws
     * AssertionError once timeoutMs passes; the last idle runs whatever the step that made cond
     * true posted.
     */
    private fun waitFor(timeoutMs: Long = 20_000, cond: () -> Boolean) {
        // The default 20_000 ms times 1_000_000 gives 20_000_000_000 ns from now.
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.nanoTime() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun groupMessageMakesAGroupSessionAndTheGroupIsFetched() {
        // Bob only sends requests on this socket, so pushes to him are ignored.
        val bob = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        })
        bob.connect()
        opened.add(bob)
        // execute waits for the server's reply; bob must be logged in before he can send.
        assertTrue(bob.newCall(ImRequest.login("bob", "app", "tok-bob", "bob-android", "android")).execute().isSuccessful())
        val hello = JsonObject().apply {
            addProperty("sId", "team42"); addProperty("fId", "bob")
            addProperty("type", 1); addProperty("subType", 101); addProperty("body", "hi all")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", hello)).execute().isSuccessful())
        // An unread count of 1 on team42 shows alice's SDK received and stored bob's message.
        waitFor { MuteDecorator.getInstance().query("team42")?.unread == 1 }
        assertEquals(SidType.GROUPCHAT, ChatSessionManager.getInstance().getType("team42"))

        // the group is fetched from the server and kept
        val groups = GroupManager.get()
        val team = groups.getTeam("team42", DataFetchType.LOCAL_REMOTE)!!
        assertEquals("Project", team.name)
        assertEquals(2, team.member_num)
        assertEquals("alice", team.owner)
        // LOCAL returns an equal team only because the LOCAL_REMOTE fetch above stored it.
        assertEquals(team, groups.getTeam("team42", DataFetchType.LOCAL))
        assertEquals(listOf("alice", "bob"), groups.getMembers("team42", DataFetchType.REMOTE).map { it.account })
        assertTrue(groups.getMember("team42", "alice", null, DataFetchType.LOCAL)!!.isOwner)
        // Carol belongs only to team7, so no local member record exists for her here.
        assertNull(groups.getMember("team42", "carol", null, DataFetchType.LOCAL))
    }

    @Test
    fun aGroupTheUserIsNotInIsRefused() {
        // runCatching keeps the exception so its type can be checked instead of failing the test.
        val error = runCatching { GroupManager.get().getTeam("team7", DataFetchType.REMOTE) }.exceptionOrNull()
        assertTrue(error is ImResponseException)
        assertNull(GroupManager.get().getTeam("team7", DataFetchType.LOCAL))
    }
}
