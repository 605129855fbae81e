/*
 * Drives the share flow from a link card to a message sent into a chat, against a fresh
 * ConnectStubServer. setUp seeds two users in one department and points the host and IM port
 * settings at the server. It then clears several process-wide instances, runs the application's
 * onCreate again, and logs alice in, waiting until the organisation tree is synced. The test opens
 * McShareActivity through its action intent, taps the sheet's own-app entry, and picks Bob in the
 * chooser through the organisation entry. Last, it reads the message the server received.
 */
package com.drarezo.share

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.branoro.core.impl.Organization
import com.branoro.model.ShareInfo
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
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

/** The share sheet of a page opened from a chat's share message: "share to colleagues" sends the card to a picked chat. */
@RunWith(RobolectricTestRunner::class)
class ShareSheetTest {

    /**
     * Started when the test instance is built; JUnit builds one instance per test, so each test
     * gets its own server.
     */
    private val server = ConnectStubServer.start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        // d1 has no parent department; both users are placed in it, so the chooser's organisation
        // view lists Bob.
        server.platform.addDept("d1", "Head Office", null)
        server.platform.putUserInDept("alice", "d1", "Engineer")
        server.platform.putUserInDept("bob", "d1", "Manager")
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        // The IM port is stored beside the host so the login connects to the server's IM socket.
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        // Nulls these process-wide instances, and the database helper's private static field by
        // reflection, before onCreate runs again below. This keeps instances from an earlier test
        // in the same JVM from being reused.
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        Organization.instance = null
        ConnectUtil.lastThrottleTimeMill = 0
        // Runs two seconds of pending main-looper work before the application starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ConnectApplication.getInstance().onCreate()
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        // Waits on the IM status only; the organisation is awaited separately below.
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        val org = Organization.getInstance(app)
        // the login synced the organisation
        waitFor { org.root != null }
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(activity: ChooseActivity, name: String): View {
        var found: View? = null
        waitFor {
            // The list may not exist yet while the chooser's view loads; returning false keeps the
            // wait going.
            val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitFor false
            // Measured and laid out on every pass so newly loaded rows become children, which are
            // then matched by the text of their name view.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }
            found != null
        }
        return found!!
    }

    @Test
    fun shareToColleaguesSendsTheCardToThePickedChat() {
        // a link card as a chat's share message carries it; its page's share action opens the sheet
        val card = ShareInfo("Quarterly report", "Numbers for Q3", "openUrl", null, null, "https://intranet.example/q3", null, 1, null)
        card.shareRange = McShareFragment.RANGE_ALL
        // An implicit intent whose action is the package name plus ".share", carrying the card and
        // category 2.
        val open = Intent(app.packageName + ".share").putExtra(McShareFragment.EXTRA_SHARE_INFO, card).putExtra(McShareFragment.EXTRA_CATEGORY, 2)
        // single asserts that exactly one activity answers the action; the assert below checks
        // that it is McShareActivity.
        val target = app.packageManager.queryIntentActivities(open, 0).single().activityInfo
        assertEquals(McShareActivity::class.java.name, target.name)
        // Made explicit so Robolectric builds that activity with these extras.
        open.setClassName(app, target.name)
        val screen = Robolectric.buildActivity(McShareActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is a dialog fragment, so its list is looked up in its dialog rather than the
        // activity.
        val sheet = screen.supportFragmentManager.findFragmentByTag(McShareFragment.TAG) as McShareFragment
        val social = sheet.dialog!!.findViewById<RecyclerView>(R.id.list1)
        social.measure(0, 0)
        // Laid out at 1000×400 so the first entry exists as a child view.
        social.layout(0, 0, 1000, 400)
        val own = social.getChildAt(0)
        // The first entry carries the app's name; tapping it starts the chooser.
        assertEquals(app.getString(R.string.app_name), own.findViewById<TextView>(R.id.mc_share_text).text.toString())
        own.performClick()

        val choose = shadowOf(screen).nextStartedActivity
        assertEquals(ChooseActivity::class.java.name, choose.component!!.className)
        // The share screen finishes after starting the chooser.
        waitFor { screen.isFinishing }
        val controller = Robolectric.buildActivity(ChooseActivity::class.java, choose).setup()
        val chooser = controller.get()
        // org_entry switches the chooser to the organisation directory, where row finds Bob.
        chooser.findViewById<View>(R.id.org_entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(chooser, "Bob").performClick()

        // The one-to-one session of bob and alice; the server's messages are matched by this sId.
        val sid = ChatSessionManager.get().getChatSid("bob", "alice")
        waitFor { server.messages.any { it.get("sId")?.asString == sid } }
        // single asserts that exactly one message went to that chat.
        val sent = server.messages.single { it.get("sId")?.asString == sid }
        // The sent message has subType 109, and its body is a JSON string holding the card's title
        // and url.
        assertEquals(109, sent.get("subType").asInt)
        val body = com.google.gson.JsonParser.parseString(sent.get("body").asString).asJsonObject
        assertEquals("Quarterly report", body.get("title").asString)
        assertEquals("https://intranet.example/q3", body.get("url").asString)
        // The chooser finishes after sending.
        waitFor { chooser.isFinishing }
        // the finished chooser goes (its selection is shared by the choosers of this process)
        controller.pause().stop().destroy()
    }
}
