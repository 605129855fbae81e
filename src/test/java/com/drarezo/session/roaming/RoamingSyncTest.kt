/*
 * Checks Roaming.syncRecent30 against a ConnectStubServer: messages placed on the server for alice
 * and bob's chat land in MessageDao, and the sync notice records the outcome. setUp logs alice in
 * and waits for the login's own roaming sync, so server messages added later arrive only through
 * the test's sync. It then resumes a hand-driven lifecycle owner whose provider is passed to the
 * sync. sync collects whichever callback fires first, success or failure, through a queue.
 * failedNotice stores a local notice whose body is 0; it reads 1 after a successful sync and stays
 * 0 after a failed one.
 */
package com.drarezo.session.roaming

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.api.exception.ImHttpException
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.google.gson.JsonObject
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Roaming history: the chat's "sync the last 30 days" pulls the server's messages into MessageDao. */
@RunWith(RobolectricTestRunner::class)
class RoamingSyncTest {

    private lateinit var server: ConnectStubServer
    /**
     * Session id of alice and bob's one-to-one chat, used for every server message and for the
     * local notice.
     */
    private val sid = "alice_@_bob"
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24L * 60 * 60 * 1000

    /**
     * A minimal LifecycleOwner whose registry is moved by hand. setUp brings it to RESUMED, so the
     * provider made from it is in an active state when the sync runs.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.tokens["tok-alice"] = "alice"
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Clears stored IM data so messages from an earlier test are not already in MessageDao.
        MIMClient.clearData()
        ConnectUtil.lastThrottleTimeMill = 0
        val option = MIMSdkOption().apply {
            username = "alice"; appKey = "app"; accessToken = "tok-alice"
            host = "127.0.0.1"; port = server.imPort(); deviceId = "device-alice"
        }
        MIMClient.init(RuntimeEnvironment.getApplication(), option)
        // the login's own message sync must be over before the test puts messages on the server
        val loginSynced = CountDownLatch(1)
        val syncListener = object : MessageListener {
            override fun roamingSyncDone() = loginSynced.countDown()
        }
        MIMClient.registerListener(syncListener)
        MIMClient.connect(option)
        val end = System.currentTimeMillis() + 20000
        // Waits up to 20 seconds for roamingSyncDone, idling the main looper between checks. The
        // count assert below fails if the callback never came.
        while (loginSynced.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        MIMClient.unregisterListener(syncListener)
        assertEquals(StatusCode.LOGIN_SUCCESS, MIMClient.getStatus())
        assertEquals(0L, loginSynced.count)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        val end = System.currentTimeMillis() + 5000
        while (MIMClient.getStatus() != StatusCode.DISCONNECT && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        server.stop()
    }

    /**
     * Builds one message from bob to alice. subType 1 gets type 1 and any other subType gets type
     * 3; the body is "text " plus the mid.
     */
    private fun serverMessage(mid: String, time: Long, subType: Int = 1) {
        server.messages.add(JsonObject().apply {
            addProperty("mid", mid); addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice")
            addProperty("type", if (subType == 1) 1 else 3); addProperty("subType", subType)
            addProperty("body", "text $mid"); addProperty("timestamp", time)
        })
    }

    /** Runs the sync of the notice's chat; the outcome: the synced messages or the failure. */
    private fun sync(notice: IMMessage): Any {
        // Both callbacks add to the same queue, so poll returns the first outcome: a message list
        // or an exception. The 10-second wait and !! turn a missing callback into a failure.
        val outcome = LinkedBlockingQueue<Any>()
        Roaming.syncRecent30(AndroidLifecycle.createLifecycleProvider(owner), notice, { outcome.add(it) }, { outcome.add(it) })
        return outcome.poll(10, TimeUnit.SECONDS)!!
    }

    private fun failedNotice(): IMMessage {
        // Adds a local sync notice for the chat with 0. With no other message stored for sid,
        // query with limit 1 returns that notice.
        Roaming.addLocalSyncNotification(sid, 0)
        return MessageDao.get().query(sid, 1, 0)[0]
    }

    @Test
    fun lastThirtyDaysComeIntoTheChat() {
        val now = System.currentTimeMillis()
        // 200 days back lies outside the 30-day window. The assert below filters "old" out rather
        // than requiring that it is absent.
        serverMessage("old", now - 200 * day)
        // more than one page of the last 30 days, and a read notice that roaming leaves out
        for (i in 0 until 150) serverMessage("r$i", now - 29 * day + i * 60_000)
        // The read receipt also falls inside the window, but it must not be stored.
        serverMessage("read", now - day, MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ.value)
        val notice = failedNotice()
        assertEquals(MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG, notice.messageSubType)

        @Suppress("UNCHECKED_CAST")
        val synced = sync(notice) as List<IMMessage>

        // Once "old" is dropped, the synced list must hold r0 to r149 in ascending order, so every
        // page is joined with no gap or repeat.
        assertEquals((0 until 150).map { "r$it" }, synced.map { it.mid }.filter { it != "old" })
        for (i in 0 until 150) assertEquals("text r$i", MessageDao.get().queryByMid("r$i")!!.body)
        assertNull(MessageDao.get().queryByMid("read"))
        // After a successful sync the notice's body is "1".
        assertEquals("1", MessageDao.get().queryByMid(notice.mid)!!.body)
    }

    @Test
    fun failedSyncLeavesTheNoticeToRetry() {
        serverMessage("r1", System.currentTimeMillis() - day)
        // Without the token, the sync's HTTP call gets 401.
        server.tokens.remove("tok-alice")
        val notice = failedNotice()

        assertEquals(401, (sync(notice) as ImHttpException).errorCode)
        assertNull(MessageDao.get().queryByMid("r1"))
        // The notice's body stays "0", so the notice still offers the sync.
        assertEquals("0", MessageDao.get().queryByMid(notice.mid)!!.body)
    }
}
