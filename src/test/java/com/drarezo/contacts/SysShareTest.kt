/*
 * Covers two ways content reaches ChooseActivity from outside a chat: a system ACTION_SEND text
 * share, and a net-disk file forwarded through a web page's plugin bridge. setUp seeds three
 * colleagues in one department, resets the chooser's shared selection factory and the other
 * singletons, reruns application start-up and logs alice in over the stub's IM port. Each test
 * picks colleagues with row, confirms the AlertDialog, and reads the stub's message log by the
 * chat sid that ChatSessionManager derives. Each test destroys its chooser at the end because the
 * selection is shared across the process.
 */
package com.drarezo.contacts

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.drarezo.contacts.choose.SelectedViewModel
import com.google.gson.JsonParser
import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginManager
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Proxy
import androidx.recyclerview.widget.RecyclerView
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.branoro.core.impl.Organization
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
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.ConnectStubServer
import java.time.Duration

/**
 * System share: text another app shares (ACTION_SEND) goes through the chooser into a chat;
 * net-disk forward: a file the net-disk page forwards goes through the chooser into each picked chat.
 */
@RunWith(RobolectricTestRunner::class)
class SysShareTest {

    /**
     * Initialised when JUnit builds the test instance, once per test method, so each test has its
     * own stub server, and tearDown stops it.
     */
    private val server = ConnectStubServer.start()
    /**
     * A getter, so every use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.addUser("alice", "pw", "1", "Alice")
        server.addUser("bob", "pw", "2", "Bob")
        server.addUser("carol", "pw", "3", "Carol")
        server.platform.addDept("d1", "Head Office", null)
        server.platform.putUserInDept("alice", "d1", "Engineer")
        server.platform.putUserInDept("bob", "d1", "Manager")
        server.platform.putUserInDept("carol", "d1", "Designer")
        // the choosers of this process share one selection: a chooser an earlier test left open keeps its picks
        SelectedViewModel.SelectedViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The HTTP base URL and the IM port both come from this stub and are stored before
        // start-up is rerun, so requests and the IM connection go to it.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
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
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("alice", "pw").blockingFirst())
        // The login result is handled at once, but the IM connection is asynchronous, so the test
        // waits for LOGIN_SUCCESS.
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS }
        val org = Organization.getInstance(app)
        // the login synced the organisation
        waitFor { org.root != null }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    /**
     * Polls cond every 10 ms of real time for up to 20 s, advancing the main looper by 10 ms of
     * simulated time each round, and throws AssertionError at the deadline; the last idle runs
     * what became queued when the condition turned true.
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
     * Returns the list row whose name text equals name. Each round lays the list out into
     * 1000x2000 so rows get bound; a list not yet created counts as not ready.
     */
    private fun row(activity: ChooseActivity, name: String): View {
        var found: View? = null
        waitFor {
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
    fun sharedTextGoesToThePickedColleaguesChatWithTheNote() {
        // the system's share sheet finds the chooser through the manifest's ACTION_SEND filter
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Minutes of today")
        // single() fails the test unless exactly one activity answers a text/plain ACTION_SEND,
        // and that one must be the chooser.
        val target = app.packageManager.queryIntentActivities(share, 0).single().activityInfo
        assertEquals(ChooseActivity::class.java.name, target.name)
        // Making the resolved class explicit lets buildActivity start it with the share's action,
        // type and text intact.
        share.setClassName(app, target.name)
        // The controller is kept as well as the activity, so the test can drive pause, stop and
        // destroy at the end.
        val chooser = Robolectric.buildActivity(ChooseActivity::class.java, share).setup()
        val activity = chooser.get()

        activity.findViewById<View>(R.id.org_entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No OK press is needed here: picking Bob brings up the confirm dialog.
        row(activity, "Bob").performClick()

        // the confirm dialog shows the shared text and takes a note
        var dialog: AlertDialog? = null
        // as? gives null for any dialog that is not an AlertDialog, so polling goes on until an
        // AlertDialog is showing.
        waitFor { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        // The shared text is shown as the first child of the dialog's content frame.
        val content = dialog!!.findViewById<android.widget.FrameLayout>(R.id.content)!!
        assertEquals("Minutes of today", (content.getChildAt(0) as TextView).text.toString())
        // The note has spaces around it; the stub receives "see below", so it is trimmed before
        // sending.
        dialog!!.findViewById<EditText>(R.id.input)!!.setText("  see below ")
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The one-to-one session id for bob and alice, which the stub's messages carry in sId.
        val sid = ChatSessionManager.get().getChatSid("bob", "alice")
        // Two messages are expected in that chat: the shared text, then the note, in that order.
        waitFor { server.messages.count { it.get("sId")?.asString == sid } >= 2 }
        val sent = server.messages.filter { it.get("sId")?.asString == sid }
        assertEquals(listOf("Minutes of today", "see below"), sent.map { it.get("body").asString })
        // toId on the first message names the receiver.
        assertEquals("bob", sent[0].get("toId").asString)
        // The chooser finishes once the send has gone through.
        waitFor { activity.isFinishing }
        // the finished chooser goes (its selection is shared by the choosers of this process)
        chooser.pause().stop().destroy()
    }

    @Test
    fun anOverlongSharedTextIsRefusedAndTheChooserStaysOpen() {
        // The class is set directly here; resolving the share through the manifest is the first
        // test's check.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "x".repeat(3001))
            .setClassName(app, ChooseActivity::class.java.name)
        val chooser = Robolectric.buildActivity(ChooseActivity::class.java, share).setup()
        val activity = chooser.get()
        activity.findViewById<View>(R.id.org_entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(activity, "Bob").performClick()

        var dialog: AlertDialog? = null
        waitFor { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // nothing is sent, so no success is claimed and the chooser does not close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.isFinishing)
        val sid = ChatSessionManager.get().getChatSid("bob", "alice")
        assertEquals(0, server.messages.count { it.get("sId")?.asString == sid })
        chooser.pause().stop().destroy()
    }

    @Test
    fun aNetDiskFileForwardedFromThePageGoesToEachPickedColleaguesChat() {
        // The stub's net disk stores the bytes under the path and returns the entry whose neid the
        // plugin call passes on.
        val entry = server.netDisk.put("/docs/plan.txt", "ent", "quarterly plan".toByteArray())
        // the net-disk page asks its plugin to forward the file into chats
        val page = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // A dynamic proxy implements CordovaInterface: getActivity and getContext return the page,
        // and every other method returns null.
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") page else null
        } as CordovaInterface
        // The web view proxy returns false from methods with a primitive boolean result, where
        // null could not be unboxed, and null from every other method.
        val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as CordovaWebView
        // ConfigXmlParser reads the app's Cordova config through the page, so the PluginManager
        // knows the plugins the app registers and exec can reach the net-disk service by name.
        val bridge = PluginManager(webView, cordova, ConfigXmlParser().apply { parse(page) }.pluginEntries)
        // exec takes the service, the action, a callback id and a JSON array string of arguments;
        // the single argument object carries the entry's neid and the file name.
        bridge.exec("LenovoNetDisk", "transformToImFile", "cb-fw", JSONArray().put(JSONObject()
            .put("neid", entry.neid).put("nsid", "1").put("groupSign", "g").put("fileName", "plan.txt")).toString())

        // The plugin answers by starting an activity from the page, which must resolve to
        // ChooseActivity.
        val open = shadowOf(page).nextStartedActivity
        assertEquals(ChooseActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        // setClassName makes the resolved target explicit for buildActivity.
        val chooser = Robolectric.buildActivity(ChooseActivity::class.java, open.setClassName(app, ChooseActivity::class.java.name)).setup()
        val activity = chooser.get()
        activity.findViewById<View>(R.id.org_entry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(activity, "Bob").performClick()
        row(activity, "Carol").performClick()
        // With two picks made, okBtn submits the choice and the confirm dialog follows.
        activity.okBtn.performClick()

        var dialog: AlertDialog? = null
        waitFor { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        dialog!!.findViewById<EditText>(R.id.input)!!.setText("for Monday")
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // each pick gets the file, then the note
        for (uid in listOf("bob", "carol")) {
            // Each picked colleague's chat must hold two messages: first a file message whose body
            // is JSON, then the note.
            val sid = ChatSessionManager.get().getChatSid(uid, "alice")
            waitFor { server.messages.count { it.get("sId")?.asString == sid } >= 2 }
            val sent = server.messages.filter { it.get("sId")?.asString == sid }
            val file = JsonParser.parseString(sent[0].get("body").asString).asJsonObject
            assertEquals("plan.txt", file.get("fName").asString)
            // The fileKey in that JSON locates the uploaded copy in the stub's file store, whose
            // bytes must match what the net disk held.
            assertEquals("quarterly plan", server.files.files[file.get("fileKey").asString]!!.data.toString())
            assertEquals("for Monday", sent[1].get("body").asString)
        }
        chooser.pause().stop().destroy()
    }
}
