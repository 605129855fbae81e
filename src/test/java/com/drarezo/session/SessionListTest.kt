/*
 * Tests the conversation list through the real IM client connected to a local stub server. Alice
 * logs in through MIMClient and its login sync. Bob is a raw socket client that sends messages and
 * collects his pushes in a queue. Session loaders are bound to a hand-driven lifecycle owner and
 * record every finished load in a queue. The latest helper drains that queue until a load matches.
 * The later tests build sessions straight into MuteDecorator, with no server involved, to check
 * ordering, sid types and the secret-chats entry.
 */
package com.drarezo.session

import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.bralalin.LoginSyncManager
import app.bralalin.MiXinHelper
import com.drarezo.im.JsonMsg
import com.drarezo.im.ImSocketClient
import com.drarezo.im.LoginSync
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.im.api.listener.SessionLoaderListener
import com.drarezo.im.api.loader.SessionLoader
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.SessionFilterType
import com.drarezo.im.api.type.SidType
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.network.ImRequest
import com.drarezo.session.adapter.V5SessionAdapter
import com.drarezo.session.bean.V5SessionBean
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The conversation list: sessions from the IM client, their rows, read marks and removal. */
@RunWith(RobolectricTestRunner::class)
class SessionListTest {

    /**
     * A new stub server in each setUp. Tokens map to user names so that logins with those tokens
     * succeed.
     */
    private lateinit var server: ConnectStubServer
    /**
     * Raw clients opened by connectBob, kept so tearDown can close their sockets.
     */
    private val opened = ArrayList<ImSocketClient>()
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread checks, so the state can be set from the test thread.
        // Loaders built on this lifecycle follow it.
        val registry = LifecycleRegistry.createUnsafe(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.tokens["tok-alice"] = "alice"
        server.tokens["tok-bob"] = "bob"
        // Clears the IM client's data and throttle time left by an earlier test, so each test
        // starts with no sessions.
        MIMClient.clearData()
        ConnectUtil.lastThrottleTimeMill = 0
        // Set before any loader is built, so loaders start in a resumed lifecycle.
        owner.registry.currentState = Lifecycle.State.RESUMED
    }

    @After
    fun tearDown() {
        // Order matters: stop the loaders, drop alice's connection, close bob's sockets, wait for
        // DISCONNECT, and only then stop the server.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        com.drarezo.im.disconnectIm()
        opened.forEach { it.close() }
        waitFor { MIMClient.getStatus() == StatusCode.DISCONNECT }
        server.stop()
    }

    /**
     * Unlike the other test files, this throws on timeout. For example, 20_000 ms × 1_000_000
     * gives a deadline 2×10^10 ns ahead.
     */
    private fun waitFor(timeoutMs: Long = 20_000, cond: () -> Boolean) {
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.nanoTime() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun connectAlice() {
        // Advances the main looper clock 2 s before connecting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val option = MIMSdkOption().apply {
            username = "alice"; appKey = "app"; accessToken = "tok-alice"
            host = "127.0.0.1"; port = server.imPort(); deviceId = "device-alice"
        }
        MIMClient.init(RuntimeEnvironment.getApplication(), option)
        // Created before connect so it observes the sync of this login. The wait needs both the
        // login status and the finished sync.
        val synced = LoginSync()
        MIMClient.connect(option)
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
    }

    private fun connectBob(): Pair<ImSocketClient, LinkedBlockingQueue<JsonMsg>> {
        // Collects every push bob receives, in order. Tests poll it for notices such as the read
        // mark.
        val pushes = LinkedBlockingQueue<JsonMsg>()
        val client = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {
                pushes.add(msg)
            }
        })
        client.connect()
        opened.add(client)
        // Logs bob in on the raw socket. A failed login fails the test here rather than later.
        assertTrue(client.newCall(ImRequest.login("bob", "app", "tok-bob", "bob-android", "android")).execute().isSuccessful())
        return client to pushes
    }

    private fun loader(filter: SessionFilterType = SessionFilterType.ALL, aidType: Int = 0): Pair<SessionLoader, LinkedBlockingQueue<List<IMSession>>> {
        val loads = LinkedBlockingQueue<List<IMSession>>()
        // aidType and filterType choose which sessions this loader lists. The defaults give the
        // plain ALL list.
        val loader = SessionLoader.builder(RuntimeEnvironment.getApplication()).aidType(aidType).filterType(filter)
            .listener(object : SessionLoaderListener {
                override fun onReset(id: Int) {}
                override fun onPrepare(data: MutableList<IMSession>) {}
                override fun onFinished(id: Int, data: MutableList<IMSession>) {
                    // Copies the list so that later changes to the passed list do not alter the
                    // recorded load.
                    loads.add(ArrayList(data))
                }
            }).build(owner.lifecycle)
        MIMClient.registerSessionLoader(loader)
        return loader to loads
    }

    /**
     * Drains every queued load and keeps the newest. If none is queued, it reuses the last one
     * seen. It keeps checking until cond holds. For example, a queue holding [A, B] leaves B; a
     * later empty poll keeps B and tests it again.
     */
    private fun LinkedBlockingQueue<List<IMSession>>.latest(cond: (List<IMSession>) -> Boolean): List<IMSession> {
        var last: List<IMSession>? = null
        waitFor { (generateSequence { poll() }.lastOrNull() ?: last).also { last = it }?.let(cond) == true }
        return last!!
    }

    @Test
    fun receivedChatShowsInTheListAndReadingItClearsUnread() {
        connectAlice()
        val (bob, bobPushes) = connectBob()
        val (_, loads) = loader()
        // The sid for the alice–bob chat, as computed by the client. Bob's message must carry it
        // for it to land in alice's session.
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        val hello = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice")
            addProperty("type", 1); addProperty("subType", 101); addProperty("body", "hi alice")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", hello)).execute().isSuccessful())
        // Waits for a load with the single chat in it. Earlier, empty loads are skipped.
        val list = loads.latest { it.size == 1 }
        assertEquals(1, list[0].unread)

        // the row shows the last message
        val adapter = V5SessionAdapter(0)
        adapter.submitList(list)
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("hi alice", holder.surface.subtitleText.text.toString())

        // opening it marks it read: the list reloads with no unread, bob gets the read notice
        V5SessionBean.instance.updateReadState(false, list[0])
        assertEquals(0, loads.latest { it.size == 1 && it[0].unread == 0 }[0].unread)
        // Each poll waits up to 20 s. A null ends the sequence, so first() throws if no push with
        // subType 301 arrives. Pushes of other subtypes are skipped.
        val read = generateSequence { bobPushes.poll(20, TimeUnit.SECONDS) }.first { it.data!!.asJsonObject["subType"].asInt == 301 }
        assertEquals("alice", read.data!!.asJsonObject["fId"].asString)
    }

    @Test
    fun aPushedMessageSyncedAgainAtTheNextLoginCountsOnce() {
        connectAlice()
        val (bob, _) = connectBob()
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        val hello = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice")
            addProperty("type", 1); addProperty("subType", 101); addProperty("body", "once")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", hello)).execute().isSuccessful())
        // The pushed message has been counted once before the sync runs again.
        waitFor { MuteDecorator.getInstance().query(sid)?.unread == 1 }

        // the login's sync (as at the next login) hands her the same message once more
        val synced = LoginSync()
        LoginSyncManager.instance.start()
        waitFor { synced.done }
        // The same message arrives a second time through the sync, yet unread stays at 1.
        assertEquals(1, MuteDecorator.getInstance().query(sid)!!.unread)
    }

    @Test
    fun checkedSessionsAreRemovedHereAndOnTheServer() {
        connectAlice()
        val (bob, _) = connectBob()
        val (_, loads) = loader()
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        val hello = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice")
            addProperty("type", 1); addProperty("subType", 101); addProperty("body", "bye")
        }
        assertTrue(bob.newCall(ImRequest.request("msg.send", hello)).execute().isSuccessful())
        val adapter = V5SessionAdapter(0)
        adapter.submitList(loads.latest { it.size == 1 })
        // Check mode must be on before selectAll takes effect. Then removeChecked drops every row.
        adapter.v5Operation.enableCheck(true)
        adapter.v5Operation.selectAll(true)
        adapter.removeChecked()
        assertEquals(0, adapter.itemCount)
        // The local removal is already visible right after removeChecked, while the server
        // deletion is awaited below.
        assertNull(MuteDecorator.getInstance().query(sid))
        loads.latest { it.isEmpty() }
        waitFor { server.deletedSessions["alice"]?.containsKey(sid) == true }
    }

    @Test
    fun listsKeepTheirOwnSessionsPinnedFirst() {
        // Stores each session directly in MuteDecorator. last orders them, top pins them and aid
        // sets the aid type. No server is involved.
        fun session(sid: String, last: Long, aid: Int = 0, top: Boolean = false) =
            IMSession.builder().sid(sid).last(last).aidType(aid).isTop(top).build().also { MuteDecorator.getInstance().createOrUpdate(it) }
        val p2p = session(ChatSessionManager.getInstance().getChatSid("alice", "bob"), 3)
        val group = session("team42", 2)
        val pinned = session("team7", 1, top = true)
        session("service_no_9", 4, aid = 2)

        val (_, all) = loader()
        // Expected order: pinned first, then by last descending (3, then 2). The aid-type-2
        // session stays out of the aidType 0 list.
        assertEquals(listOf(pinned.sid, p2p.sid, group.sid), all.latest { true }.map { it.sid })
        val (_, groups) = loader(SessionFilterType.GROUP)
        // The GROUP filter keeps the two group sids, with the pinned one still first.
        assertEquals(listOf(pinned.sid, group.sid), groups.latest { true }.map { it.sid })
        val (_, snAid) = loader(SessionFilterType.SERVICE_NO, aidType = 2)
        // The SERVICE_NO filter with aidType 2 lists only the session created with aid 2.
        assertEquals(listOf("service_no_9"), snAid.latest { true }.map { it.sid })
    }

    @Test
    fun sidTypes() {
        // Sid typing is pure and needs no connection. A chat with oneself types as file transfer.
        val m = ChatSessionManager.getInstance()
        assertEquals(SidType.CONTACT, m.getType(m.getChatSid("alice", "bob")))
        assertEquals(SidType.FILE_TRANSFER, m.getType(m.getChatSid("alice", "alice")))
        assertEquals(SidType.GROUPCHAT, m.getType("team42"))
        assertEquals(SidType.SERVICE_NO, m.getType("service_no_9"))
        assertEquals(SidType.SN_AID, m.getType("sn_aid"))
        assertEquals(SidType.MIXIN_AID, m.getType("mixin_aid"))
        assertNull(m.getType(null))
        // Given a chat sid and one party, getToId returns the other party.
        assertEquals("bob", m.getToId(m.getChatSid("alice", "bob"), "alice"))
    }

    @Test
    fun secretChatsEntryKeepsFlag64AsTheNewestSecretChatHasIt() {
        // A secret chat's sid is the prefix "mixin_" followed by the plain chat sid.
        val secret = IMSession.builder().sid("mixin_" + ChatSessionManager.getInstance().getChatSid("alice", "bob")).last(5).build()
        MuteDecorator.getInstance().createOrUpdate(secret)
        // Each sync builds or updates the single "mixin_aid" entry from the secret chats. The
        // first sync runs while the session lacks flag 64.
        MiXinHelper.syncMiXinSession()
        assertFalse(MuteDecorator.getInstance().query("mixin_aid")!!.hasFlag(64))
        // Adding the flag to the object changes only that object. The test expects the next syncs
        // to carry it into the entry.
        secret.addFlag(64)
        MiXinHelper.syncMiXinSession()
        // Runs a second sync to check that the flag survives repeated syncs.
        MiXinHelper.syncMiXinSession()
        assertTrue(MuteDecorator.getInstance().query("mixin_aid")!!.hasFlag(64))
    }
}
