/*
 * Drives the app's IM client end to end against a ConnectStubServer on loopback. Each test gets a
 * fresh server with two users and their tokens, then signs the app's client in as "alice" and,
 * where a peer is needed, signs a second ImSocketClient in as "bob" so its pushes land in a queue.
 * Client callbacks are posted to Robolectric's main looper, so every wait goes through waitFor,
 * which idles that looper between real-time sleeps. The tests cover sending, receiving, storing
 * and recalling messages, read and burn notices, heartbeats, presence of other devices,
 * reconnecting, kick-out, bad tokens and failed calls. tearDown disconnects the app client, closes
 * every extra socket and stops the server.
 */
package com.drarezo.im

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.bralalin.ImStatus
import app.bralalin.OnlineStatus
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.im.api.listener.BralaLinMessageListener
import com.drarezo.im.api.listener.HeartBeatListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.BralaLinManager
import com.drarezo.im.api.manager.MmkvManager
import app.message.converter.MessageBodyConverterFactory
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MessageSender
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.network.ImRequest
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** IM connection and IM messages against the stub server on loopback. */
@RunWith(RobolectricTestRunner::class)
class ImClientTest {

    /**
     * Started anew in setUp for each test, so users, tokens and channels from one test never reach
     * the next.
     */
    private lateinit var server: ConnectStubServer
    /**
     * Every extra ImSocketClient a test opens is kept here, so tearDown closes it even when an
     * assertion fails midway.
     */
    private val opened = ArrayList<ImSocketClient>()

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        // Tokens map an access token to a username. A test adds another entry, such as
        // "tok-alice-2", to sign the same user in from a second device.
        server.tokens["tok-alice"] = "alice"
        server.tokens["tok-bob"] = "bob"
        MIMClient.clearData()
        // Runs before any listener of this test is registered, so it removes only listeners left
        // from earlier applications in this JVM.
        dropEarlierApplicationsImListeners()
        // ConnectUtil's debounce clock is process-wide; Robolectric restarts its fake clock per test
        ConnectUtil.lastThrottleTimeMill = 0
    }

    @After
    fun tearDown() {
        // disconnectIm also waits on ConnectManager's executor, so the DISCONNECT status change is
        // already queued when the next line runs.
        com.drarezo.im.disconnectIm()
        opened.forEach { it.close() }
        // The server must still be running while the channels close, so it is stopped only after
        // the app client reports DISCONNECT.
        waitFor { MIMClient.getStatus() == StatusCode.DISCONNECT }
        server.stop()
    }

    /**
     * The deviceId is derived from the user, for example "device-alice". It differs from the
     * device ids the raw sockets send, such as "bob-android", "alice-pc" and "phone-2", so the
     * server sees the app's client as a separate device.
     */
    private fun option(user: String, token: String) = MIMSdkOption().apply {
        username = user
        appKey = "app"
        accessToken = token
        host = "127.0.0.1"
        port = server.imPort()
        deviceId = "device-$user"
    }

    /**
     * The deadline is in nanoseconds: the default 20_000 ms times 1_000_000 gives 2×10^10 ns. A
     * condition that is already true returns after only the final idle.
     */
    private fun waitFor(timeoutMs: Long = 20_000, cond: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!cond()) {
            // The looper is idled before the deadline check, so callbacks posted on the last round
            // still get one chance to satisfy the condition.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.nanoTime() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
        // One more idle after success drains callbacks that were posted while the condition turned
        // true, such as the listener calls that follow a status change.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun connectAlice() {
        // connects closer than 1 s apart are debounced by ConnectUtil: let the (fake) clock pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The same options go to init and to connect, so the client is set up and connected as the
        // same user on the same port.
        MIMClient.init(RuntimeEnvironment.getApplication(), option("alice", "tok-alice"))
        // LoginSync registers itself when it is constructed, so it must exist before connect or
        // the sync of this login could finish unseen.
        val synced = LoginSync()
        MIMClient.connect(option("alice", "tok-alice"))
        // Waiting for the sync as well as LOGIN_SUCCESS keeps messages that a test puts on the
        // server later from arriving a second time.
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
    }

    /** Bob on a second channel of the project's own client; pushes land in the queue. */
    private fun connectBob(os: String = "android"): Pair<ImSocketClient, LinkedBlockingQueue<JsonMsg>> {
        val pushes = LinkedBlockingQueue<JsonMsg>()
        // This is a raw socket client with no IM SDK state. Its only hook is onPush, which feeds
        // the queue the test polls.
        val client = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {
                pushes.add(msg)
            }
        })
        client.connect()
        opened.add(client)
        // The device id is "bob-" plus os, so with the default the server sees "bob-android".
        // execute() blocks until the server answers the login.
        val login = client.newCall(ImRequest.login("bob", "app", "tok-bob", "bob-$os", os)).execute()
        assertTrue(login.isSuccessful())
        return client to pushes
    }

    @Test
    fun sendReceiveStoreAndRecall() {
        connectAlice()
        val (bob, bobPushes) = connectBob()
        val received = CopyOnWriteArrayList<IMMessage>()
        MIMClient.registerListener(object : MessageListener {
            override fun received(messages: List<IMMessage>) {
                received.addAll(messages)
            }
        })
        // The reply below uses this same sid, so both directions land in one chat session.
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")

        // alice -> bob: stored as sending, numbered by the server, relayed to bob
        val msg = IMMessage().apply {
            setSId(sid); toId = "bob"; type = MessageType.MESSAGE_CHAT.typeValue
            subType = MessageType.SubType.MESSAGE_CHAT_COMMON.value; body = "hello bob"
        }
        // The send does not block. The test learns the outcome by polling the message's delivery
        // state and the DAO.
        MessageSender.getInstance().sendMsg(msg)
        // the message is stored under the server's mid just after it is marked sent
        waitFor { msg.deliveryStateType == IMMessage.DeliveryState.MSG_SEND_SUCCESS && MessageDao.getInstance().queryByMid(msg.mid) != null }
        // The message is no longer counted as local once the server has given it a mid. A refused
        // send in failedSendsAndCalls stays local.
        assertFalse(IMMessage.isLocalMsg(msg))
        assertEquals(msg, MessageDao.getInstance().queryByMid(msg.mid))
        // poll returns null after 20 s, and !! then fails the test with a null pointer exception
        // instead of hanging.
        val push = bobPushes.poll(20, TimeUnit.SECONDS)!!
        assertEquals("msg.push", push.cid)
        assertEquals("hello bob", push.data!!.asJsonObject["body"].asString)

        // bob -> alice: received, stored, counted unread in the session
        val reply = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice")
            addProperty("type", 1); addProperty("subType", 101); addProperty("body", "hi alice")
        }
        // The reply goes through bob's raw channel as a "msg.send" request. The server relays it
        // to alice's client, where the listener and the DAO see it.
        assertTrue(bob.newCall(ImRequest.request("msg.send", reply)).execute().isSuccessful())
        waitFor { received.isNotEmpty() }
        assertEquals("hi alice", received[0].body)
        // "hi alice" was stored after "hello bob" yet comes first, so query(sid, 10, 0) returns
        // the newest message first, up to 10 of them, from offset 0.
        assertEquals(listOf("hi alice", "hello bob"), MessageDao.getInstance().query(sid, 10, 0).map { it.body })
        // Only the incoming reply counts as unread. Alice's own sent message does not add to the
        // count.
        assertEquals(1, MuteDecorator.getInstance().query(sid)!!.unread)

        // alice recalls her message: bob gets the recall notice
        val recalled = LinkedBlockingQueue<Boolean>()
        MessageSender.getInstance().recall(msg, object : Callback {
            // A failure puts false on the queue, so the assertion below fails at once instead of
            // waiting the full 20 s.
            override fun onFailure(call: Call, throwable: Throwable) { recalled.add(false) }
            override fun onResponse(call: Call, response: Response) { recalled.add(response.isSuccessful()) }
        })
        assertTrue(recalled.poll(20, TimeUnit.SECONDS)!!)
        // The first push, the relayed "hello bob", was already taken from the queue, so this poll
        // gets the recall notice that follows it.
        val notice = bobPushes.poll(20, TimeUnit.SECONDS)!!
        assertEquals(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_CANCEL.value, notice.data!!.asJsonObject["subType"].asInt)
    }

    @Test
    fun readReceiptsAndBurnAfterRead() {
        // The converter factory is set before connecting, so it is already in place when the
        // notices below arrive.
        MIMClient.setConverterFactory(MessageBodyConverterFactory())
        connectAlice()
        val (bob, _) = connectBob()
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        val msg = IMMessage().apply { setSId(sid); toId = "bob"; type = 1; subType = 101; body = "read me" }
        MessageSender.getInstance().sendMsg(msg)
        // the message is stored under the server's mid just after it is marked sent
        waitFor { msg.deliveryStateType == IMMessage.DeliveryState.MSG_SEND_SUCCESS && MessageDao.getInstance().queryByMid(msg.mid) != null }

        // bob reads it: the read notice marks alice's stored message read by bob
        val read = JsonObject().apply { addProperty("sid", sid); add("mids", com.google.gson.JsonArray().apply { add(msg.mid) }) }
        // "msg.read" carries a lower-case "sid" key and an array of mids, while "msg.send" bodies
        // use "sId".
        assertTrue(bob.newCall(ImRequest.request("msg.read", read)).execute().isSuccessful())
        // With a single reader, readIds equals that reader's id exactly.
        waitFor { MessageDao.getInstance().queryByMid(msg.mid)!!.readIds == "bob" }

        // a burn-after-read notice starts the 30 s window of that message and reaches the listener
        val burnt = CopyOnWriteArrayList<IMMessage>()
        MIMClient.registerListener(object : BralaLinMessageListener {
            override fun read(message: IMMessage) { burnt.add(message) }
        })
        // The notice names the burnt message's mid inside its body. The body is serialised with
        // toString, so it travels as a string field and not as a nested object.
        val notice = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice"); addProperty("type", 3)
            addProperty("subType", MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_NON_TRACE.value)
            addProperty("body", JsonObject().apply { add("mids", com.google.gson.JsonArray().apply { add(msg.mid) }) }.toString())
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", notice)).execute().isSuccessful())
        waitFor { burnt.isNotEmpty() }
        // The listener is called with the original message, as the matching mid shows.
        assertEquals(msg.mid, burnt[0].mid)
        // (Robolectric's paused clock stands still, so the countdown itself is not read here)
        assertTrue(MmkvManager.get().mmkv4BralaLin().getString(msg.mid, null)!!.contains(msg.mid!!))
        // a message never read has no window
        assertEquals(-1, BralaLinManager.get().remainingTime("never-read"))
    }

    @Test
    fun pingIsAnsweredAndOtherPortsAreTracked() {
        // Heartbeat counts start after a full login, so neither pongs nor beats include the login
        // handshake.
        connectAlice()
        val beats = CopyOnWriteArrayList<Int>()
        MIMClient.registerListener(object : HeartBeatListener {
            override fun beat(interval: Int) { beats.add(interval) }
        })
        // The stub pings the app's channel. A pong is counted in server.pongs and a beat interval
        // reaches the listener, and the wait needs exactly one of each.
        server.ping("alice")
        waitFor { server.pongs.get() == 1 && beats.size == 1 }

        val changes = CopyOnWriteArrayList<Boolean>()
        MIMClient.registerListener(object : OnlineStatusListener {
            override fun pcChange(isOnline: Boolean) {
                changes.add(isOnline)
            }
        })
        // This second token for the same user lets a raw client sign in as alice from a desktop
        // device whose os is "windows".
        server.tokens["tok-alice-pc"] = "alice"
        val pc = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        })
        pc.connect()
        opened.add(pc)
        assertTrue(pc.newCall(ImRequest.login("alice", "app", "tok-alice-pc", "alice-pc", "windows")).execute().isSuccessful())
        // the status changes before the listeners hear of it, so wait for each call
        waitFor { OnlineStatus.isOnline() && changes.size == 1 }
        // Closing the desktop channel makes the server report it gone, which drives the second
        // listener call with false.
        pc.close()
        waitFor { !OnlineStatus.isOnline() && changes.size == 2 }
        // The order matters: first online, then offline, once for each channel.
        assertEquals(listOf(true, false), changes)
    }

    @Test
    fun aDroppedChannelIsConnectedAndSignedInAgain() {
        connectAlice()
        // single() also asserts that alice has exactly one channel before the drop.
        val first = server.online("alice").single()
        first.close()
        // the reconnect check runs every 2 s on the main looper
        waitFor {
            // Each round moves the fake clock 2 s, so the periodic reconnect check runs once per
            // poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The reference comparison with !== excludes the dropped channel, so only a new
            // channel signed in as alice counts.
            server.online("alice").any { it !== first } && MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS
        }
    }

    @Test
    fun secondLoginOnAnotherDeviceKicksOut() {
        connectAlice()
        server.tokens["tok-alice-2"] = "alice"
        val other = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        })
        other.connect()
        opened.add(other)
        // This login uses the same user with another token and device id on android. The app's
        // client must then reach KICKED.
        assertTrue(other.newCall(ImRequest.login("alice", "app", "tok-alice-2", "phone-2", "android")).execute().isSuccessful())
        waitFor { MIMClient.getStatus() == StatusCode.KICKED }
        // The kick is also reflected in ImStatus, whose status code is compared here.
        assertEquals("1001", ImStatus.getInstance().getStatus().code)
    }

    @Test
    fun loginWithInvalidTokenFails() {
        // The fake clock is moved 2 s for the same debounce reason as in connectAlice. No
        // LoginSync is registered because this login must fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        MIMClient.init(RuntimeEnvironment.getApplication(), option("alice", "expired"))
        // "expired" is not a key in server.tokens, so the stub refuses the login.
        MIMClient.connect(option("alice", "expired"))
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_FAILED }
        // The failure is classified as an invalid token, not just as a generic login failure.
        assertTrue(MIMClient.getStatus().isInvalidToken)
    }

    @Test
    fun failedSendsAndCalls() {
        connectAlice()
        // unknown receiver: the server refuses, the message is marked failed
        val msg = IMMessage().apply { setSId("x"); toId = "nobody"; type = 1; subType = 101; body = "?" }
        MessageSender.getInstance().sendMsg(msg)
        waitFor { msg.deliveryStateType == IMMessage.DeliveryState.MSG_SEND_FAILED }
        // A refused message never gets a server mid, so it stays local.
        assertTrue(IMMessage.isLocalMsg(msg))

        // no answer within callTimeout: a peer that accepts and never writes
        ServerSocket(0).use { mute ->
            val silentClient = ImSocketClient("127.0.0.1", mute.localPort, object : ImSocketClient.Listener {
                override fun onPush(msg: JsonMsg) {}
            })
            silentClient.connect()
            opened.add(silentClient)
            // The 200 ms callTimeout is the only limit here, so the call fails fast with
            // ImCallTimeoutException. The cid and sid just make a well-formed request.
            val request = Request.Builder().cid("sync.done").sid("auth").data(JsonObject())
                .callTimeout(200, TimeUnit.MILLISECONDS).build()
            try {
                silentClient.newCall(request).execute()
                throw AssertionError("expected ImCallTimeoutException")
            } catch (e: ImCallTimeoutException) {
            }
        }

        // not connected at all
        val idle = ImSocketClient("127.0.0.1", 1, object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        })
        // connect() is never called on this client, so execute has no channel to use and must
        // throw ImConnectException.
        try {
            idle.newCall(ImRequest.request("msg.sync", JsonObject())).execute()
            throw AssertionError("expected ImConnectException")
        } catch (e: ImConnectException) {
        }
    }
}
