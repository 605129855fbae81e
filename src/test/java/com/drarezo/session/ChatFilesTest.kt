/*
 * Follows one file message from its arrival to its opening on screen. setUp starts a
 * RefusingPolicyServer and writes the DRM agent's properties file, with that server's port, into
 * the app's files directory. It also registers bob and his token on the host application's server.
 * The test signs alice in, then has bob send a file message over his own ImSocketClient. It walks
 * the screens by clicking and building each started activity in turn with next and open. The
 * downloaded bytes are compared with the server's copy, and the open intent is checked for the
 * unencrypted path.
 */
package com.drarezo.session

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.file.FileMessageUtil
import cn.net.calladex.edi.api.RefusingPolicyServer
import cn.net.calladex.edi.client.DrmAgent
import com.branoro.StartExample
import com.branoro.OnScreen
import com.branoro.FromStart
import com.branoro.connect.R
import com.branoro.fragment.McDialogFragment
import com.branoro.oss.rest.CertManager
import com.branoro.transfer.Transfer
import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.LoginSync
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.model.IMElementFile
import com.drarezo.im.network.ImRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.activity.ChatFileActivity
import com.drarezo.session.activity.FileEntryActivity
import com.drarezo.session.chat.V5ChatActivity
import com.drarezo.session.fragment.V5SessionFragment
import com.drarezo.session.roaming.RoamingFileActivity
import com.drarezo.session.roaming.RoamingIndexActivity
import com.drarezo.session.setting.V5ChatSettingActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Chat files, from the launcher: a file in the chat, reached from the conversation tab through the
 * chat settings' history (the roaming search, its kinds shown apart) and its file list, opens the chat's
 * file screen; downloaded there, it is opened through the DRM check, whose policy server
 * refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class, qualifiers = OnScreen.PHONE)
class ChatFilesTest {

    /**
     * A getter, so every use reads whatever server the host application holds at that moment.
     */
    private val server get() = StartExample.HostApplication.server
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var policyServer: RefusingPolicyServer
    /**
     * Null until the test connects bob, so tearDown closes it only when it was opened.
     */
    private var bob: ImSocketClient? = null

    @Before
    fun setUp() {
        // the DRM agent's settings (the copy in the app's files) point at the policy server here
        policyServer = RefusingPolicyServer()
        // Cleared so the agent is built anew after the properties below are written, rather than
        // reused from an earlier test.
        DrmAgent.instance = null
        // The port comes from the policy server just started, so it differs between runs. The
        // policy path is the app's files directory and the refresh interval is written as 0.
        File(app.filesDir, "drm-config.properties").writeText("drm.serverip=127.0.0.1\ndrm.port=${policyServer.port}\n" +
                "drm.user=u\ndrm.password=p\npolicy.path=${app.filesDir.path}\npolicy.refresh.interval=0\n")
        server.addUser("bob", "pw", "2", "Bob")
        // Maps the token tok-bob to bob's account, so the ImRequest.login using it below is
        // accepted.
        server.tokens["tok-bob"] = "bob"
        // Transfer gets the application context before any download is started in the test.
        Transfer.initContext(app)
        // Cleared so no certificate kept from an earlier test in the same JVM is used.
        CertManager.lastCert = null
    }

    @After
    fun tearDown() {
        // bob's socket and the app's IM connection are closed before the server they talk to
        // stops, then the policy server closes.
        bob?.close()
        com.drarezo.im.disconnectIm()
        server.stop()
        policyServer.close()
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun aFileFromTheChatSettingsOpensTheChatFileScreen() {
        // Created before signIn. The wait below needs both a successful IM login and synced.done.
        val synced = LoginSync()
        val main = FromStart.signIn("alice", "alice123")
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
        val sid = ChatSessionManager.getInstance().getChatSid("alice", "bob")
        // 300 bytes, each the low byte of its index. The same array is compared byte for byte with
        // the downloaded file later.
        val zip = ByteArray(300) { it.toByte() }
        // A random key, so no object stored by an earlier run or test is hit.
        val key = "k-zip-" + java.util.UUID.randomUUID()
        server.files.objects[key] = zip
        // The element's url uses the oss scheme with the same key, and fSize is the array's length
        // of 300.
        val element = IMElementFile().apply { fileKey = key; url = "oss://$key"; fName = "plan.zip"; fSize = zip.size.toLong() }
        bob = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        }).apply { connect() }
        // bob logs in with the token mapped in setUp before he sends anything.
        assertTrue(bob!!.newCall(ImRequest.login("bob", MucSdk.appKey(), "tok-bob", "bob-android", "android")).execute().isSuccessful())
        val m = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "bob"); addProperty("toId", "alice"); addProperty("type", 1)
            // The body is the file element serialised with the Gson that IMMessage provides, so
            // the app can read it back as a chat file.
            addProperty("subType", MessageType.SubType.MESSAGE_CHAT_FILE.value); addProperty("body", IMMessage.getGson().toJson(element))
        }
        assertTrue(bob!!.newCall(ImRequest.request("msg.send", m)).execute().isSuccessful())
        // Waits until the file message is stored in alice's session locally, before any screen is
        // opened.
        waitFor { MessageDao.getInstance().query(sid, Long.MAX_VALUE, 0).any { it.messageSubType == MessageType.SubType.MESSAGE_CHAT_FILE } }

        // the conversation tab's row -> the chat's settings -> history -> files -> the file
        val tab = main.homeFragment.currentFragment as V5SessionFragment
        waitFor { FromStart.sessionRow(tab, sid) != null }
        // Drains every activity start queued so far, such as those from signIn, so the next call
        // returns the chat started by the row click below.
        while (shadowOf(main).nextStartedActivity != null) Unit
        FromStart.sessionRow(tab, sid)!!.surface.root.performClick()
        // next waits for the start that the previous click queued, and open checks its component
        // and builds that activity.
        val chat = open(next(main), V5ChatActivity::class.java)
        assertTrue(shadowOf(chat).clickMenuItem(R.id.action_setting))
        val settings = open(next(chat), V5ChatSettingActivity::class.java)
        settings.findViewById<View>(R.id.chat_setting_history).performClick()
        val index = open(next(settings), RoamingIndexActivity::class.java)
        val kinds = OnScreen.words(index.window.decorView)
        // The index screen must show the date, file, image and video kinds in its words.
        assertTrue(kinds.toString(), kinds.containsAll(listOf(R.string.labels_roaming_date,
            R.string.labels_roaming_file, R.string.labels_roaming_image, R.string.labels_roaming_video).map { index.getString(it) }))
        OnScreen.assertApart(index.window.decorView)
        index.findViewById<View>(R.id.search_file_btn).performClick()
        val files = open(next(index), RoamingFileActivity::class.java)
        // The file list's RecyclerView is the first child of the content frame. It is measured
        // exactly at 1080 by 1920 and laid out, so its single row gets a view holder.
        val list = files.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        // The click goes to the row's surface view, whose id comes from a separate R class rather
        // than the app's.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.longi.meixin.product.R.id.surface).performClick()
        val screen = open(next(files), ChatFileActivity::class.java)
        assertEquals("plan.zip", screen.fileNameTv.text.toString())

        // Downloaded (confirmed off Wi-Fi), then opened through the DRM check; the policy
        // server refuses, so the file goes to the viewer as it is
        screen.fileDownloadBtn.performClick()
        var confirm: AlertDialog? = null
        // The confirmation is an AlertDialog inside a DialogFragment tagged McDialogFragment.TAG.
        // The safe casts yield null until both exist, which keeps the poll going.
        waitFor { confirm = (screen.supportFragmentManager.findFragmentByTag(McDialogFragment.TAG) as? DialogFragment)?.dialog as? AlertDialog; confirm != null }
        confirm!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // isLocalFile turns true once the transfer has put the file where getTransferFilePath
        // points.
        waitFor { FileMessageUtil.isLocalFile(screen.mCurrentMsg) }
        val path = FileMessageUtil.getTransferFilePath(screen.mCurrentMsg)
        assertArrayEquals(zip, File(path).readBytes())
        var opened: Intent? = null
        // Each failing check clicks the download button again. The poll keeps asking the screen to
        // open the now local file until an activity start is queued.
        waitFor { opened = shadowOf(screen).nextStartedActivity; opened != null || run { screen.fileDownloadBtn.performClick(); false } }
        // The start is an implicit intent with an action scoped to the package, which the manifest
        // resolves to FileEntryActivity.
        assertEquals(app.packageName + ".FileEntryActivity", opened!!.action)
        assertEquals(FileEntryActivity::class.java.name, app.packageManager.resolveActivity(opened!!, 0)!!.activityInfo.name)
        assertEquals(path, opened!!.getStringExtra("path"))
        // The default of true makes this fail when the extra is missing, so the intent must carry
        // false explicitly.
        assertFalse(opened!!.getBooleanExtra("isEncryptedFile", true))
        // Proves the DRM check sent a request to the policy server at that path.
        assertTrue(policyServer.requests.contains("/sdk/policy/sdk"))
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        // Fails first if the intent names another screen, then builds the activity and runs it
        // through setup.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        // Polls, because the start can be queued only after work posted to the main looper has
        // run.
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    private fun waitFor(cond: () -> Boolean) {
        // 20 seconds in nanoseconds. nanoTime does not follow wall-clock changes.
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked after each idle and before the deadline test, so a
            // condition met on the last pass still returns.
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            // Sleeping 20 ms between checks lets work on other threads advance.
            Thread.sleep(20)
        }
    }
}
