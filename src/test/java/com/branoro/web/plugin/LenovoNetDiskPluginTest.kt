/*
 * Drives the net-disk plugin through a Cordova PluginManager built from the app's config.xml,
 * against a stub server that holds the account and the disk's files. Each test builds an activity,
 * a proxy CordovaInterface that hands it out, and the manager. Plugin results come back through
 * the proxy web view, which records each one with its callback id. setUp runs in a fixed order: it
 * points the host key at the stub, clears the SDK singletons, initialises the SDK and signs in.
 */
package com.branoro.web.plugin

import androidx.appcompat.app.AppCompatActivity
import com.drarezo.lenovo.activity.TransmissionActivity
import com.drarezo.lenovo.database.LenovoDatabaseHelper
import com.drarezo.lenovo.event.TransWatchEvent
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.server.ConnectStubServer
import java.io.File
import java.lang.reflect.Proxy
import kotlin.random.Random

/**
 * A page reaches the net-disk plugin by its service name in config.xml: a file it asks
 * to download comes from the disk into the phone and the page's watch callback hears that it is
 * done; the transfer list opens.
 */
@RunWith(RobolectricTestRunner::class)
class LenovoNetDiskPluginTest {
    private lateinit var server: ConnectStubServer
    /**
     * Each plugin result is paired with its callback id, in arrival order. JUnit makes a new
     * instance for every test, so the list starts empty each time.
     */
    private val results = ArrayList<Pair<String, PluginResult>>()

    /**
     * Only sendPluginResult is recorded, and its arguments are the result and then the callback
     * id. Methods that return a primitive boolean get false, because a null there could not be
     * unboxed and would throw.
     */
    private val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, args ->
        if (method.name == "sendPluginResult") results.add((args[1] as String) to (args[0] as PluginResult))
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as CordovaWebView

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MucSdk.INSTANCE = null
        // The private static helper is cleared by reflection, like the other singletons reset
        // here, so an earlier test's state is not carried into this init.
        MucDbHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        MucHelper.release()
        LenovoDatabaseHelper.helper = null
        MucSdk.init(app, MucOption().apply {
            appKey = BuildConfigHelper.appKey()
            serverHost = BuildConfigHelper.baseHost()
            host = BuildConfigHelper.baseHost()
        })
        // blockingFirst waits for the login's first emission, so sign-in has finished before any
        // test body runs.
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun pageDownloadsAFileHearsItDoneAndOpensTheTransferList() {
        // The AppCompat theme must be set before setup, because AppCompatActivity will not create
        // its views without one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") activity else null
        } as CordovaInterface
        val parser = org.apache.cordova.ConfigXmlParser().apply { parse(activity) }
        val bridge = org.apache.cordova.PluginManager(webView, cordova, parser.pluginEntries)

        // A fixed seed gives the same 5 MiB (5 × 1024 × 1024 = 5,242,880 bytes) on every run, and
        // the file is compared byte for byte once the download ends.
        val content = Random(3).nextBytes(5 * 1024 * 1024)
        val entry = server.netDisk.put("/docs/plan.bin", "ent", content)
        val local = File(activity.cacheDir, "plan.bin")
        // The watch is registered before the download starts, so the done event has a callback to
        // reach.
        bridge.exec("LenovoNetDisk", "watchEvent", "cb-watch", "[]")
        bridge.exec("LenovoNetDisk", "downloadNetDiskFile", "cb-dl", JSONArray().put(JSONObject()
            .put("neid", entry.neid).put("nsid", "1").put("groupSign", "g").put("path", entry.path).put("diskPath", local.path)).toString())

        // Polls for up to 20 seconds, idling the main looper so results posted to it are
        // delivered. On timeout the first lookup below throws instead.
        val end = System.currentTimeMillis() + 20000
        while (results.none { it.first == "cb-watch" } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val done = JSONObject(results.first { it.first == "cb-watch" }.second.message)
        assertEquals("download_file_doned", done.getString("eventName"))
        assertEquals(1, done.getInt("success"))
        assertArrayEquals(content, local.readBytes())
        // status is an int, so it is checked against the ERROR ordinal. Any outcome on the
        // download callback passes except an error, including no result at all.
        assertTrue(results.none { it.first == "cb-dl" && it.second.status == PluginResult.Status.ERROR.ordinal })

        bridge.exec("LenovoNetDisk", "openNetDiskTransmission", "cb-open", "[]")
        // The transfer list is checked through the next intent the activity started. No screen is
        // actually shown.
        assertEquals(TransmissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun previewWhoseSignInFailsShowsTheNetworkError() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") activity else null
        } as CordovaInterface
        val bridge = org.apache.cordova.PluginManager(webView, cordova, org.apache.cordova.ConfigXmlParser().apply { parse(activity) }.pluginEntries)
        // the disk's host cannot be reached
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, "http://127.0.0.1:1/")

        bridge.exec("LenovoNetDisk", "viewLink", "cb-view", JSONArray().put(JSONObject().put("shareLink", "https://disk.test/s/1")).toString())

        val failed = activity.getString(com.branoro.connect.R.string.p_contacts_load_network_failed)
        val end = System.currentTimeMillis() + 10000
        // Waits up to 10 seconds for the latest toast to carry the network-failure text, idling
        // the main looper between checks.
        while (ShadowToast.getTextOfLatestToast() != failed && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pageWatchHearsEveryTransferThatEnds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") activity else null
        } as CordovaInterface
        val parser = org.apache.cordova.ConfigXmlParser().apply { parse(activity) }
        val bridge = org.apache.cordova.PluginManager(webView, cordova, parser.pluginEntries)

        bridge.exec("LenovoNetDisk", "watchEvent", "cb-watch", "[]")
        // Going by the assertion below, false announces a finished download and true a finished
        // upload.
        TransWatchEvent.success(false)
        TransWatchEvent.success(true)
        ShadowLooper.idleMainLooper()
        val heard = results.filter { it.first == "cb-watch" }.map { JSONObject(it.second.message).getString("eventName") }
        // Order matters: the same callback gets one result per ended transfer, in the order the
        // transfers ended.
        assertEquals(listOf("download_file_doned", "upload_file_doned"), heard)
    }
}
