/*
 * Drives the chooser end to end against an in-process stub server. setUp seeds two users in one
 * department, points the app's stored host and IM port at the stub, clears process-wide singletons
 * an earlier test could leave behind, reruns application start-up and logs alice in. Each test
 * then opens ChooseActivity, enters the organisation list, picks Bob through row, and waits until
 * the stub or the shadow activity shows the outcome. waitFor is the one synchronisation point: it
 * keeps advancing the Robolectric main looper while the work the network threads post arrives.
 */
package com.drarezo.contacts

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer
import java.time.Duration

/**
 * Create group: people picked in the chooser become a new group on the server, and its chat
 * opens; secret chat: the colleague picked opens the secret chat with them.
 */
@RunWith(RobolectricTestRunner::class)
class CreateGroupTest {

    /**
     * Initialised when JUnit builds the test instance, which it does once per test method, so each
     * test gets its own stub server, and tearDown stops it.
     */
    private val server = ConnectStubServer.start()

    @Before
    fun setUp() {
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.platform.addDept("d1", "Head Office", null)
        server.platform.putUserInDept("alice", "d1", "Engineer")
        server.platform.putUserInDept("bob", "d1", "Manager")
        // The HTTP base URL and the IM port both come from this stub and are stored before
        // start-up is rerun, so the client's requests and IM connection go to it.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        // Nulling these process-wide instances keeps state built against an earlier test's stopped
        // server from being reused in this one.
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
        // The helper field is private, so reflection has to make it accessible before it can be
        // set to null; the null receiver addresses the static field.
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        Organization.instance = null
        // Reset to zero so a throttle timestamp left by an earlier test does not carry into this
        // one.
        ConnectUtil.lastThrottleTimeMill = 0
        // Two seconds of simulated time run any delayed main-thread tasks still queued before
        // start-up is rerun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ConnectApplication.getInstance().onCreate()
        // blockingFirst waits on this thread for the first login result, which
        // handlerResultListener then handles; the IM connection it leads to is asynchronous, hence
        // the wait for LOGIN_SUCCESS.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        val org = Organization.getInstance(RuntimeEnvironment.getApplication())
        // the login synced the organisation
        waitFor { org.root != null }
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * Polls cond every 10 ms of real time for up to 20 s (20_000_000_000 ns), advancing the main
     * looper by 10 ms of simulated time each round, and throws AssertionError once the deadline
     * passes. The final idle runs whatever became queued when the condition turned true.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the list row whose name text equals name. Each round measures and lays the list out
     * into 1000x2000 so the adapter binds rows as children; only rows bound within those bounds
     * are searched. A row that never appears fails through waitFor.
     */
    private fun row(activity: ChooseActivity, name: String): View {
        var found: View? = null
        waitFor {
            // The list may not exist yet while the chooser is still switching to the organisation
            // page, so a missing view counts as not ready.
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitFor false
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }
            found != null
        }
        return found!!
    }

    @Test
    fun pickedPeopleBecomeAGroupAndItsChatOpens() {
        // With forceMulti set, picking Bob only adds him to the selection and okBtn has to submit
        // it, unlike the single-pick test below.
        val intent = ChooseActivity.IntentBuilder(RuntimeEnvironment.getApplication()).actionType(4).forceMulti(true).get()
        val activity = Robolectric.buildActivity(ChooseActivity::class.java, intent).setup().get()
        // org_entry leads from the chooser's first page into the organisation list that holds the
        // people rows.
        activity.findViewById<View>(R.id.org_entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(activity, "Bob").performClick()
        activity.okBtn.performClick()

        // The stub keeps each created group as a member list keyed by its id; List equality is
        // order-sensitive, so the members must be alice, the logged-in user, then bob.
        waitFor { server.groups.values.any { it == listOf("alice", "bob") } }
        val teamId = server.groups.entries.first { it.value == listOf("alice", "bob") }.key
        var chat: android.content.Intent? = null
        // nextStartedActivity consumes the intent it returns, so it is read once into chat on each
        // poll until the chat screen has been started.
        waitFor { chat = shadowOf(activity).nextStartedActivity; chat != null }
        assertEquals("com.drarezo.session.chat.V5ChatActivity", chat!!.component!!.className)
        // The chat opens on the new group: its sid extra is the id the stub assigned to it.
        assertEquals(teamId, chat!!.getStringExtra("sid"))
    }

    @Test
    fun aColleaguePickedForASecretChatOpensIt() {
        // as the conversation tab's secret-chat entry opens the chooser
        val intent = ChooseActivity.IntentBuilder(RuntimeEnvironment.getApplication()).actionType(19).isSingle(true).supportCustomerTitle(true).get()
        val activity = Robolectric.buildActivity(ChooseActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.org_entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With isSingle set the pick is the whole choice; no OK press follows before the chat
        // starts.
        row(activity, "Bob").performClick()

        var chat: android.content.Intent? = null
        waitFor { chat = shadowOf(activity).nextStartedActivity; chat != null }
        assertEquals("com.drarezo.session.chat.V5ChatActivity", chat!!.component!!.className)
        // The expected sid is the app's own one-to-one session id for alice and bob, and the uid
        // extra names the peer.
        assertEquals(com.drarezo.im.api.manager.ChatSessionManager.getInstance().getMiXinChatSid("alice", "bob"), chat!!.getStringExtra("sid"))
        assertEquals("bob", chat!!.getStringExtra("uid"))
    }
}
