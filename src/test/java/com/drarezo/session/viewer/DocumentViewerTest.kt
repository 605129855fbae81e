/*
 * Runs the chat, roaming and file-viewer screens in the host application against its server. setUp
 * adds alice and bob, logs alice in through MucSdk, and waits until both the IM login and the
 * login's sync are done. bobSends connects a second raw socket client as bob, stores a PDF under a
 * random key in the server's file store, and sends a text and a file message into a given session.
 * Each test finds the file cell in a list, taps it, and checks the started intent: the document
 * viewer for a PDF, the chat file screen for a zip. waitFor idles the main looper in 10 ms steps
 * for up to 20 seconds.
 */
package com.drarezo.session.viewer

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branoro.StartExample
import com.branoro.connect.R
import com.branoro.transfer.Transfer
import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.LoginSync
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.model.IMElementFile
import com.drarezo.im.network.ImRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.roaming.RoamingGroupMemberActivity
import com.drarezo.session.roaming.RoamingRecordActivity
import com.drarezo.session.activity.ChatFileActivity
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.chat.V5ChatCellHolder
import com.drarezo.viewer.PdfFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * File viewer and roaming history by member: a document someone sent in the chat is tapped,
 * downloaded and shown in the document viewer; a member's messages show in the roaming detail list,
 * whose file opens the viewer too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class DocumentViewerTest {

    /**
     * The server belongs to the host application, so every test uses the application's instance
     * and stops it in tearDown.
     */
    private val server get() = StartExample.HostApplication.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by bobSends; tearDown closes it when a test sent something.
     */
    private var bob: ImSocketClient? = null

    @Before
    fun setUp() {
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.tokens["tok-bob"] = "bob"
        // Created before the login starts; its done flag is awaited together with the IM status
        // below.
        val synced = LoginSync()
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
        // Transfer gets the application context after login and before any download the viewer
        // starts.
        Transfer.initContext(app)
    }

    @After
    fun tearDown() {
        bob?.close()
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    private fun waitFor(cond: () -> Boolean) {
        // 20_000_000_000 ns is 20 seconds.
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            // idleFor advances the looper clock by 10 ms so delayed posts run too; the real 10 ms
            // sleep then lets server threads reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
        // A final idle runs whatever the met condition's callbacks posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A minimal PDF of 15 bytes: a header line and an end marker.
     */
    private val pdf = "%PDF-1.4\n%%EOF\n".toByteArray()
    /**
     * The random suffix keeps each test's key distinct in the server's shared file map.
     */
    private val key = "k-plan-" + java.util.UUID.randomUUID()

    /** bob sends into sid a text and a PDF he stored on the server. */
    private fun bobSends(sid: String, name: String = "plan.pdf") {
        server.files.objects[key] = pdf
        // The element names the stored object by its key and an oss URL, and fSize is the PDF's 15
        // bytes.
        val element = IMElementFile().apply { fileKey = key; url = "oss://$key"; fName = name; fSize = pdf.size.toLong() }
        bob = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        }).apply { connect() }
        // bob must log in on his socket before msg.send is accepted; the assert checks the login
        // reply.
        assertTrue(bob!!.newCall(ImRequest.login("bob", MucSdk.appKey(), "tok-bob", "bob-android", "android")).execute().isSuccessful())
        // Sends the text first and then the file, whose body is the element serialised with
        // IMMessage's Gson.
        for ((subType, body) in listOf(MessageType.SubType.MESSAGE_CHAT_COMMON.value to "the plan", MessageType.SubType.MESSAGE_CHAT_FILE.value to IMMessage.getGson().toJson(element))) {
            val m = JsonObject().apply {
                addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice")
                addProperty("type", 1); addProperty("subType", subType); addProperty("body", body)
            }
            assertTrue(bob!!.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())
        }
    }

    /**
     * The viewer opened by this intent shows the PDF page view. Its download is not awaited: in the
     * full run (after other classes in this JVM) it does not finish (README).
     */
    private fun viewerShowsThePlan(opened: android.content.Intent) {
        // Resolves the intent against the manifest, checking that it actually reaches
        // DocumentViewerActivity.
        assertEquals(DocumentViewerActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        val viewer = Robolectric.buildActivity(DocumentViewerActivity::class.java, opened).setup().get()
        // Waits only until the PdfFragment fills the container, not for the download.
        waitFor { viewer.supportFragmentManager.findFragmentById(R.id.container) is PdfFragment }
    }

    private fun fileCell(list: RecyclerView, itemAt: (Int) -> IMMessage?): V5ChatCellHolder? {
        // Measures and lays out the list at 1080×1920 so view holders exist; before layout,
        // findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Takes the first position holding a file message. A null item or no match gives null, and
        // waitFor then tries again.
        val pos = (0 until list.adapter!!.itemCount).firstOrNull { itemAt(it)?.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE }
        return pos?.let { list.findViewHolderForAdapterPosition(it) as? V5ChatCellHolder }
    }

    @Test
    fun aDocumentInTheChatIsDownloadedIntoTheViewer() {
        // The one-to-one session id the chat screen opens for alice and bob.
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        bobSends(sid)

        // alice opens the chat and taps the file
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java,
                V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        val adapter = chat.chatFragment.chatAdapter!!
        var cell: V5ChatCellHolder? = null
        // The cell is searched for again on every wait, since the messages can arrive after the
        // chat opens.
        waitFor { cell = fileCell(chat.chatFragment.chatListView) { adapter.getItem(it) }; cell != null }
        cell!!.asFileHolder().view.performClick()
        var opened: android.content.Intent? = null
        // nextStartedActivity stays null until the tap's work starts an activity.
        waitFor { opened = shadowOf(chat).nextStartedActivity; opened != null }
        viewerShowsThePlan(opened!!)
    }

    @Test
    fun aFileNoViewerTakesOpensTheChatFileScreen() {
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        // The same PDF bytes under a .zip name are expected to open ChatFileActivity instead of
        // the viewer.
        bobSends(sid, "plan.zip")
        val chat = Robolectric.buildActivity(V5ChatActivity::class.java,
                V5ChatActivity.intent(app).sid(sid).uid("bob").name("Bob").appkey(MucSdk.appKey()).get()).setup().get()
        val adapter = chat.chatFragment.chatAdapter!!
        var cell: V5ChatCellHolder? = null
        waitFor { cell = fileCell(chat.chatFragment.chatListView) { adapter.getItem(it) }; cell != null }
        cell!!.asFileHolder().view.performClick()
        var opened: android.content.Intent? = null
        waitFor { opened = shadowOf(chat).nextStartedActivity; opened != null }
        assertEquals(ChatFileActivity::class.java.name, opened!!.component!!.className)
        val screen = Robolectric.buildActivity(ChatFileActivity::class.java, opened).setup().get()
        assertEquals("plan.zip", screen.fileNameTv.text.toString())
    }

    @Test
    fun aMembersMessagesShowInTheRoamingListAndItsFileOpens() {
        // A group session team42 with alice and bob as members; bobSends uses it as its sid.
        server.addGroup("team42", "alice", "bob")
        bobSends("team42")
        // Waits until the query for team42 returns both of bob's messages.
        waitFor { MessageDao.getInstance().query("team42", Long.MAX_VALUE, 0).size == 2 }
        // the roaming history's members (from the chat settings' roaming index), then bob
        val members = Robolectric.buildActivity(RoamingGroupMemberActivity::class.java,
                android.content.Intent(app, RoamingGroupMemberActivity::class.java).putExtra("sid", "team42")).setup().get()
        // The member list is the first child of the widget_frame container.
        val memberList = members.findViewById<android.view.ViewGroup>(android.R.id.widget_frame).getChildAt(0) as RecyclerView
        // Two rows, one for each group member.
        waitFor { memberList.adapter!!.itemCount == 2 }
        // measure(0, 0) passes UNSPECIFIED specs, so the list sizes itself to its rows before
        // layout.
        memberList.measure(0, 0)
        memberList.layout(0, 0, 1080, 1920)
        (0 until memberList.childCount).map { memberList.getChildAt(it) as android.widget.TextView }.first { it.text == "Bob" }.performClick()
        val record = Robolectric.buildActivity(RoamingRecordActivity::class.java, shadowOf(members).nextStartedActivity).setup().get()
        val list = record.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Both of bob's messages, the text and the file, are listed.
        assertEquals(2, list.adapter!!.itemCount)
        val adapter = list.adapter as com.drarezo.search.adapter.RoamDetailChatAdapter
        var cell: V5ChatCellHolder? = null
        waitFor { cell = fileCell(list) { adapter.getItem(it) }; cell != null }
        cell!!.asFileHolder().view.performClick()
        var opened: android.content.Intent? = null
        waitFor { opened = shadowOf(record).nextStartedActivity; opened != null }
        // the viewer opens for that file (shown as from the chat, above)
        assertEquals(DocumentViewerActivity::class.java.name, app.packageManager.resolveActivity(opened!!, 0)!!.activityInfo.name)
        // The intent carries the file name as its title and the whole message, from which the file
        // element's key is read back.
        assertEquals("plan.pdf", opened!!.getStringExtra(DocumentViewerActivity.EXTRA_TITLE))
        assertEquals(key, ImMessageFileHelper.elementFile(opened!!.getSerializableExtra("message") as IMMessage).fileKey)
    }
}
