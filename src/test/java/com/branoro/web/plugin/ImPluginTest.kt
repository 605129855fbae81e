/*
 * Runs the IM Cordova plugin against a ConnectStubServer started for each test instance. setUp
 * registers two users and a token, points the app's stored host and IM port at the server, resets
 * process-wide singletons, re-runs the application's onCreate and signs in the first user. It then
 * waits until IM reports success and the login sync is done. Tests route exec calls by service
 * name through a PluginManager built from config.xml, and use a separate ImSocketClient signed in
 * as the second user to send and receive on the server. Each test waits for a callback's answer by
 * its id in results.
 */
package com.branoro.web.plugin

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.branoro.ConnectApplication
import com.branoro.core.impl.Organization
import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.LoginSync
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.api.utils.ConnectUtil
import com.drarezo.im.network.ImRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.sticker.core.StickerCore
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import com.google.gson.JsonObject
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A page reaches the IM plugin by its service name in config.xml, as the signed-in user of
 * the app's start: it sends a message into a chat, hears a colleague's message through its watch
 * callback, finds it by keyword in the IM store, with the names of both ends, and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class ImPluginTest {
    /**
     * Started when the instance is built, so each test gets its own server; tearDown stops it.
     */
    private val server = ConnectStubServer.start()
    /**
     * A copy-on-write list lets waitFor scan it while answers are appended from other threads.
     */
    private val results = CopyOnWriteArrayList<Pair<String, PluginResult>>()
    /**
     * The second user's socket, kept so that tearDown can close it; it stays null in tests that
     * never open one.
     */
    private var lisi: ImSocketClient? = null

    private val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, args ->
        if (method.name == "sendPluginResult") results.add((args[1] as String) to (args[0] as PluginResult))
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as CordovaWebView

    /**
     * The condition is checked before idling, so one that already holds returns at once; otherwise
     * the loop idles the main looper and sleeps 10 ms per try, failing after 20 seconds.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(10)
        }
    }

    /**
     * Returns the first answer for the id; for a callback that answers repeatedly, such as the
     * watch, that is its earliest answer.
     */
    private fun answer(id: String): PluginResult {
        waitFor { results.any { it.first == id } }
        return results.first { it.first == id }.second
    }

    @Before
    fun setUp() {
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        server.addUser("lisi", "123456", "10002", "Li Si")
        // Maps this token to the second user, so that the socket login in the tests can
        // authenticate.
        server.tokens["tok-lisi"] = "lisi"
        // The app reads its host and IM port from these stored settings, so the server's addresses
        // are written before onCreate runs.
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MMKVExtension.defaultMMKV().putString("poc_im_msg_port", server.imPort().toString())
        // Clearing these singletons, the database helper field (by reflection) and the IM data
        // lets onCreate and the login build fresh state for this server instead of reusing state
        // from an earlier test.
        MucSdk.INSTANCE = null
        StickerCore.sInstance = null
        Organization.instance = null
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        MIMClient.clearData()
        // Zeroed along with the rest, so no timestamp from an earlier test carries over.
        ConnectUtil.lastThrottleTimeMill = 0
        // Gives tasks left on the main looper two seconds of fake time to run before the
        // application restarts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ConnectApplication.getInstance().onCreate()
        // Made before signing in; the wait below needs both the success status and this object's
        // done flag.
        val synced = LoginSync()
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
        waitFor { MIMClient.getStatus() == StatusCode.LOGIN_SUCCESS && synced.done }
    }

    @After
    fun tearDown() {
        lisi?.close()
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun pageSendsHearsAndFindsMessages() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") activity else null
        } as CordovaInterface
        val parser = org.apache.cordova.ConfigXmlParser().apply { parse(activity) }
        val bridge = org.apache.cordova.PluginManager(webView, cordova, parser.pluginEntries)

        val pushes = LinkedBlockingQueue<JsonMsg>()
        lisi = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {
                pushes.add(msg)
            }
        }).also { it.connect() }
        // The second user signs in on the socket with the token mapped in setUp.
        assertTrue(lisi!!.newCall(ImRequest.login("lisi", BuildConfigHelper.appKey(), "tok-lisi", "lisi-android", "android")).execute().isSuccessful())
        val sid = ChatSessionManager.getInstance().getChatSid("zhangsan", "lisi")

        // The watch is opened before anything is sent, so that the later incoming share is heard
        // on it.
        bridge.exec("Im", "watchImEvent", "cb-watch", "[]")
        bridge.exec("Im", "sendMessageToChat", "cb-send", JSONArray().put(JSONObject()
            .put("sid", sid).put("toId", "lisi").put("content", "hello from the page")).toString())
        assertEquals(PluginResult.Status.OK.ordinal, answer("cb-send").status)
        // Waits up to 20 seconds for the server to push the page's message to the second user; its
        // body must carry the sent text.
        val push = pushes.poll(20, TimeUnit.SECONDS)!!
        assertEquals("hello from the page", push.data!!.asJsonObject["body"].asString)

        // lisi shares a link into the chat: the page hears it
        val share = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "lisi"); addProperty("toId", "zhangsan"); addProperty("type", 1)
            addProperty("subType", MessageType.SubType.MESSAGE_CHAT_SHARE.value)
            addProperty("body", JSONObject().put("title", "Quarterly report").put("url", "https://intranet.example/q3").toString())
        }
        // The share is sent as the second user through msg.send; its body is a JSON string holding
        // a title and a url.
        assertTrue(lisi!!.newCall(ImRequest.request("msg.send", share)).execute().isSuccessful())
        // The watch's first answer must be a receive_message event from the sender.
        val heard = JSONObject(answer("cb-watch").message)
        assertEquals("receive_message", heard.getString("eventName"))
        assertEquals("lisi", heard.getString("fId"))

        // the page looks the share up by a word of its title
        bridge.exec("Im", "queryMsg", "cb-query", JSONArray().put(JSONObject().put("keyword", "report").put("sid", sid)
            .put("subType", JSONArray().put(MessageType.SubType.MESSAGE_CHAT_SHARE.value))
            .put("beginTimestamp", Long.MAX_VALUE.toString()).put("sort", "desc").put("pageSize", 10)).toString())
        // beginTimestamp Long.MAX_VALUE with desc sort starts from the newest message; the keyword
        // must match inside the share's title and give one hit, read from strMessage as a JSON
        // array.
        val found = JSONArray(answer("cb-query").strMessage)
        assertEquals(1, found.length())
        assertEquals("lisi", found.getJSONObject(0).getString("fromId"))
        // toName must be the signed-in user's display name, so the result names both ends.
        assertEquals("Zhang San", found.getJSONObject(0).getString("toName"))

        // the page deletes it: it leaves the IM store
        val mid = found.getJSONObject(0).getString("msgId")
        // deleteFile takes the found message objects just as the query returned them.
        bridge.exec("Im", "deleteFile", "cb-delete", JSONArray().put(JSONObject().put("msgs", JSONArray().put(found.getJSONObject(0)))).toString())
        assertEquals(PluginResult.Status.OK.ordinal, answer("cb-delete").status)
        // The message must be gone from the local store when looked up by its msgId.
        assertNull(MessageDao.getInstance().queryByMid(mid))
    }

    @Test
    fun pageDeletingMessagesThatDoNotParseHearsAnError() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") activity else null
        } as CordovaInterface
        val parser = org.apache.cordova.ConfigXmlParser().apply { parse(activity) }
        val bridge = org.apache.cordova.PluginManager(webView, cordova, parser.pluginEntries)

        // the page's message list is cut short
        bridge.exec("Im", "deleteFile", "cb-delete", JSONArray().put(JSONObject().put("msgs", "[{\"msgId\": \"m1\"")).toString())
        // A msgs string that is not complete JSON must be answered with ERROR.
        assertEquals(PluginResult.Status.ERROR.ordinal, answer("cb-delete").status)
    }

    @Test
    fun pageFindsAMessageByKeywordWithoutSubTypes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") activity else null
        } as CordovaInterface
        val parser = org.apache.cordova.ConfigXmlParser().apply { parse(activity) }
        val bridge = org.apache.cordova.PluginManager(webView, cordova, parser.pluginEntries)
        lisi = ImSocketClient("127.0.0.1", server.imPort(), object : ImSocketClient.Listener {
            override fun onPush(msg: JsonMsg) {}
        }).also { it.connect() }
        assertTrue(lisi!!.newCall(ImRequest.login("lisi", BuildConfigHelper.appKey(), "tok-lisi", "lisi-android", "android")).execute().isSuccessful())
        val sid = ChatSessionManager.getInstance().getChatSid("zhangsan", "lisi")

        bridge.exec("Im", "watchImEvent", "cb-watch", "[]")
        // Lets the watch registration finish on the main looper before the share is sent.
        shadowOf(Looper.getMainLooper()).idle()
        val share = JsonObject().apply {
            addProperty("sId", sid); addProperty("fId", "lisi"); addProperty("toId", "zhangsan"); addProperty("type", 1)
            addProperty("subType", MessageType.SubType.MESSAGE_CHAT_SHARE.value)
            addProperty("body", JSONObject().put("title", "Quarterly report").put("url", "https://intranet.example/q3").toString())
        }
        assertTrue(lisi!!.newCall(ImRequest.request("msg.send", share)).execute().isSuccessful())
        // Waiting for the watch's answer makes sure the share has arrived before the query runs.
        answer("cb-watch")

        // the page looks it up by a word alone, naming no message kinds
        bridge.exec("Im", "queryMsg", "cb-query", JSONArray().put(JSONObject().put("keyword", "report").put("sid", sid)
            .put("beginTimestamp", Long.MAX_VALUE.toString()).put("sort", "desc").put("pageSize", 10)).toString())
        // With no subType list, the keyword alone must still find the share.
        val found = JSONArray(answer("cb-query").strMessage)
        assertEquals(1, found.length())
        assertEquals("lisi", found.getJSONObject(0).getString("fromId"))
    }
}
