/*
 * Exercises several of the app's Cordova plugins without a real web view. A dynamic proxy
 * implements CordovaWebView and records each PluginResult sent back to the page in results, and an
 * EventBus subscriber records scroll events in events. Plugins are reached directly, through
 * obtain on a fragment manager or by constructing them, or through a PluginManager built from the
 * parsed config.xml. Activities started for results are answered by feeding results back through
 * Robolectric. JUnit makes a new instance for each test, so both lists start empty and single() on
 * results asserts exactly one answer within that test.
 */
package com.branoro.web.plugin

import androidx.fragment.app.FragmentActivity
import com.drarezo.app.event.WebViewScrollEvent
import com.drarezo.plugin.CommonPluginImpl
import core.web.callback.WebCallBackProxy
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/**
 * Plugin calls of an H5 page answer through their Cordova callback: a plugin fragment's
 * answer is carried by WebCallBackProxy; the scroll plugin hands the page's request to the
 * workplace.
 */
@RunWith(RobolectricTestRunner::class)
class CordovaPluginsTest {
    /**
     * Filled by the web view proxy below, in the order the answers are sent.
     */
    private val results = ArrayList<PluginResult>()
    private val events = ArrayList<WebViewScrollEvent>()

    /** The web view side of a callback: keeps what the plugin answers the page. */
    private val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, args ->
        if (method.name == "sendPluginResult") results.add(args[0] as PluginResult)
        // Returns false for boolean methods and null otherwise, because a proxy that returned null
        // for a primitive return type would throw when the value is unboxed.
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as CordovaWebView

    @Subscribe
    fun onEvent(event: WebViewScrollEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // Unregistering stops the default EventBus from holding on to this instance after the
        // test.
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun pluginFragmentAnswerReachesThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val callback = CallbackContext("cb1", webView)
        // The language call's answer passes through WebCallBackProxy to the CallbackContext, whose
        // sendPluginResult ends up in results.
        CommonPluginImpl.obtain(activity.supportFragmentManager).language(JSONArray().put(1), WebCallBackProxy(callback))
        // Runs pending main-looper work, so an answer posted there arrives before the checks.
        ShadowLooper.idleMainLooper()

        assertEquals(1, results.size)
        assertEquals(PluginResult.Status.OK.ordinal, results[0].status)
        // The message is a JSON text whose language field must not be empty.
        assertTrue(JSONObject(results[0].message).getString("language").isNotEmpty())
    }

    @Test
    fun deviceInfoGivesTheWifiAddressInItsOwnOrder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val wifi = activity.applicationContext.getSystemService(android.content.Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        val info = org.robolectric.shadows.ShadowWifiInfo.newInstance()
        // Sets the Wi-Fi connection's address from four bytes; the answer's ip must read them in
        // the same order as they were set here.
        org.robolectric.Shadows.shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(byteArrayOf(192.toByte(), 168.toByte(), 1, 20)))
        org.robolectric.Shadows.shadowOf(wifi).setConnectionInfo(info)
        // The call's answer also goes through the proxy into results, and it must be the only one.
        CommonPluginImpl.obtain(activity.supportFragmentManager).getDeviceInfo(WebCallBackProxy(CallbackContext("cb15", webView)), false)
        ShadowLooper.idleMainLooper()

        assertEquals("192.168.1.20", JSONObject(results.single().message).getString("ip"))
    }

    @Test
    fun scrollRequestIsHandedOnAndShortArgsAreAnsweredWithoutEvent() {
        val plugin = WebViewScrollEventPlugin()
        // Three arguments, offset 120, duration 300 and speed 1.5, must be copied into a single
        // event, and execute must return true.
        assertTrue(plugin.execute("startScroll", JSONArray().put(120).put(300).put(1.5), CallbackContext("cb2", webView)))
        assertEquals(1, events.size)
        assertEquals(120, events[0].offset)
        assertEquals(300, events[0].duration)
        assertEquals(1.5f, events[0].speed)

        // With only one argument, execute still returns true but posts no event and answers ERROR;
        // single() also shows that the full call before it sent no answer.
        assertTrue(plugin.execute("startScroll", JSONArray().put(120), CallbackContext("cb3", webView)))
        assertEquals(1, events.size)
        assertEquals(PluginResult.Status.ERROR.ordinal, results.single().status)
    }

    @Test
    fun contactPickAsksTheChooserAndHandsThePickedUsersToThePage() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // Records each startActivityForResult the plugin makes; in CordovaInterface's signature
        // args[1] is the intent and args[2] the request code.
        val started = ArrayList<Pair<android.content.Intent, Int>>()
        // Answers getActivity and getContext with the activity and records startActivityForResult;
        // every other method returns null.
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, args ->
            when (method.name) {
                "getActivity", "getContext" -> activity
                "startActivityForResult" -> { started.add(args[1] as android.content.Intent to args[2] as Int); null }
                else -> null
            }
        } as CordovaInterface
        // privateInitialize supplies the service name, the interface and the web view to the
        // plugin, as Cordova does when it loads one.
        val plugin = ConnectUserPlugin().apply { privateInitialize("MideaUser", cordova, webView, null) }

        assertTrue(plugin.execute("orgMuChoose", JSONArray().put("lisi").put("wangwu"), CallbackContext("cb4", webView)))
        val (intent, requestCode) = started.single()
        // The chooser is addressed by an action made of the package name plus .ChooseActivity
        // rather than by class; actionType 9, multi-select and the page's uids must be carried.
        assertEquals(activity.packageName + ".ChooseActivity", intent.action)
        assertEquals(9, intent.getIntExtra("actionType", 0))
        assertEquals(false, intent.getBooleanExtra("isSingle", true))
        assertEquals(arrayListOf("lisi", "wangwu"), intent.getStringArrayListExtra("uids"))

        // Feeds a result back with the request code the plugin used; the chosen users come as a
        // JSON string and must reach the page as result true with an array.
        plugin.onActivityResult(requestCode, android.app.Activity.RESULT_OK, android.content.Intent()
            .putExtra("EXTRA_CHOOSE_RESULT", true)
            .putExtra("EXTRA_CHOOSE_USER", "[{\"uid\":\"lisi\"}]"))
        val answer = JSONObject(results.single().message)
        assertTrue(answer.getBoolean("result"))
        assertEquals("lisi", answer.getJSONArray("array").getJSONObject(0).getString("uid"))

        // a department pick asks for at least one department
        plugin.execute("departmentChoose", JSONArray().put(JSONObject().put("limit", 0)), CallbackContext("cb5", webView))
        // A limit of 0 is answered with ERROR, and started still holds one entry, so no chooser
        // was started for it.
        assertEquals(PluginResult.Status.ERROR.ordinal, results.last().status)
        assertEquals(1, started.size)
    }

    /**
     * A minimal CordovaInterface for plugins that only need the activity; any other call returns
     * null.
     */
    private fun cordovaOf(activity: android.app.Activity) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            if (method.name == "getActivity" || method.name == "getContext") activity else null
        } as CordovaInterface

    @Test
    fun socialShareHandsTheLinkToWeChatAndFailsWithoutIt() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // the page reaches the plugin by its service name in res/xml/config.xml
        val parser = org.apache.cordova.ConfigXmlParser().apply { parse(activity) }
        // PluginManager routes exec by service name to the entries parsed from config.xml, so this
        // path also checks how the plugin is registered.
        val bridge = org.apache.cordova.PluginManager(webView, cordovaOf(activity), parser.pluginEntries)
        val link = JSONArray().put(JSONObject().put("platform", 1).put("actionType", 1)
            .put("title", "Notice").put("subTitle", "Read me").put("url", "https://h5.test/notice"))

        // The target package is not installed yet, so the share must answer ERROR, and that must
        // be the first answer in this test.
        bridge.exec("SocialShare", "socialShare", "cb6", link.toString())
        assertEquals(PluginResult.Status.ERROR.ordinal, results.single().status)

        // Installs the target package with a launcher activity, so the share finds it as installed
        // and launchable.
        val wechat = android.content.pm.PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.tencent.mm" }
        }
        org.robolectric.Shadows.shadowOf(activity.packageManager).installPackage(wechat)
        org.robolectric.Shadows.shadowOf(activity.packageManager).addActivityIfNotPresent(android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"))
        org.robolectric.Shadows.shadowOf(activity.packageManager).addIntentFilterForActivity(
            android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
            android.content.IntentFilter(android.content.Intent.ACTION_MAIN).apply { addCategory(android.content.Intent.CATEGORY_LAUNCHER) })
        bridge.exec("SocialShare", "socialShare", "cb7", link.toString())
        val sent = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        // Accepts either an explicit component or a package-only intent for the target.
        assertEquals("com.tencent.mm", sent.component?.packageName ?: sent.`package`)
        assertEquals("https://h5.test/notice", sent.getStringExtra("url"))
        assertEquals("Notice", sent.getStringExtra("title"))
        assertEquals(PluginResult.Status.OK.ordinal, results.last().status)

        // an image share without a readable image is refused
        bridge.exec("SocialShare", "socialShare", "cb8", JSONArray().put(JSONObject().put("platform", 1).put("actionType", 5)).toString())
        // The message may arrive quoted as JSON, so the quotes are trimmed before comparing.
        assertEquals("Unsupported imageUrl", results.last().message.trim('"'))
    }

    @Test
    fun locationPluginAnswersTheFixInTheAskedCoordinates() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The service is created by Robolectric and its binder registered for bind requests, so
        // the bind below connects to this instance in-process.
        val service = Robolectric.buildService(com.drarezo.location.LocationProcessService::class.java).create().get()
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, com.drarezo.location.LocationProcessService::class.java),
            service.onBind(android.content.Intent(app, com.drarezo.location.LocationProcessService::class.java)))
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The last known GPS fix, which the location manager is then asked for.
        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47 }
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager)
            .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix)
        com.drarezo.location.LocationManager.instance.bind(app)
        ShadowLooper.idleMainLooper()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plugin = com.drarezo.plugin.LocationPluginImpl.obtain(activity.supportFragmentManager)
        // The arguments 0 and 1 choose the coordinate system of the answer.
        plugin.location(JSONArray().put("0"), WebCallBackProxy(CallbackContext("cb9", webView)))
        plugin.location(JSONArray().put("1"), WebCallBackProxy(CallbackContext("cb10", webView)))
        ShadowLooper.idleMainLooper()

        // queued calls run newest first
        val (wgs, raw) = results.map { JSONObject(it.message) }
        // Newest first means the second answer comes from the call with 0, which must return the
        // fix unchanged.
        assertEquals(31.23, raw.getDouble("latitude"), 1e-9)
        assertEquals(121.47, raw.getDouble("longitude"), 1e-9)
        // WGS-84 lies a few hundred metres from the map's GCJ-02 point in Shanghai
        assertEquals(31.23, wgs.getDouble("latitude"), 0.005)
        assertEquals(121.47, wgs.getDouble("longitude"), 0.008)
        // The converted point must lie west of 121.47, which an unchanged copy of the fix would
        // fail.
        assertTrue(wgs.getDouble("longitude") < 121.47)
        // Releases the service binding made above.
        com.drarezo.location.LocationManager.instance.unbind(app)
    }

    /**
     * A concrete subclass, so that the generic BaseActivity can be built by Robolectric.
     */
    class DocumentHost : com.drarezo.base.BaseActivity<com.drarezo.base.BaseApplication>()

    @Test
    fun documentViewerOpensALocalFileAndRefusesOtherKinds() {
        val activity = Robolectric.buildActivity(DocumentHost::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val plugin = MCDocumentViewerPlugin().apply { privateInitialize("MCDocumentViewer", cordovaOf(activity), webView, null) }
        val file = java.io.File(activity.filesDir, "plan.txt").apply { writeText("plan") }

        plugin.execute("previewWithFiles", JSONArray().put(JSONObject().put("type", "txt").put("url", file.path).put("title", "Plan")),
            CallbackContext("cb11", webView))
        var opened: android.content.Intent? = null
        /**
         * Polls by wall clock for up to 20 seconds, because the viewer starts its activity
         * asynchronously; nextStartedActivity is consumed when read, so it is read once per pass.
         */
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity ?: run { Thread.sleep(20); null }
            if (opened != null) break
        }
        assertEquals(activity.packageName + ".FileEntryActivity", opened!!.action)
        assertEquals(file.path, opened.getStringExtra("path"))
        /**
         * The name joins the title and the type: Plan and txt give Plan.txt.
         */
        assertEquals("Plan.txt", opened.getStringExtra("name"))
        /**
         * Wrapping the message as the value r and reading it back as a string works whether the
         * message came quoted or raw; the inner JSON's code must be 0.
         */
        assertEquals(0, JSONObject(results.single().message.let { JSONObject("{\"r\":$it}").getString("r") }).getInt("code"))

        plugin.execute("previewWithFiles", JSONArray().put(JSONObject().put("type", "exe").put("url", file.path)), CallbackContext("cb12", webView))
        assertEquals(PluginResult.Status.ERROR.ordinal, results.last().status)
        /**
         * An exe type must answer ERROR with code 2.
         */
        assertEquals(2, JSONObject(JSONObject("{\"r\":${results.last().message}}").getString("r")).getInt("code"))
    }

    @Test
    fun walletPageOpensWithTheQueryAndItsResultReachesThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // params arrives as a JSON string, and for GET it must be appended to the url as a query,
        // giving amount=5.
        val info = JSONObject().put("method", "GET").put("url", "https://pay.test/card")
            .put("params", JSONObject().put("amount", "5").toString())
        com.drarezo.plugin.WalletPluginImpl.obtain(activity.supportFragmentManager)
            .openH5Wallet(info, WebCallBackProxy(CallbackContext("cb13", webView)))
        ShadowLooper.idleMainLooper()

        val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(com.branoro.commonui.util.WebHelper.WEB_ACTIVITY, started.component!!.className)
        val sent = JSONObject(started.getStringExtra(com.branoro.commonui.util.WebHelper.EXTRA_WALLET_INFO)!!)
        assertEquals("https://pay.test/card?amount=5", sent.getString("url"))

        // Feeds the wallet page's result back to the request; the result extra must reach the page
        // as a string.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK,
            android.content.Intent().putExtra("result", "paid"))
        assertEquals("paid", results.single().message.trim('"'))
        // a wallet page closing without a result is an error for the page
        com.drarezo.plugin.WalletPluginImpl.obtain(activity.supportFragmentManager)
            .openH5Wallet(info, WebCallBackProxy(CallbackContext("cb14", webView)))
        ShadowLooper.idleMainLooper()
        // An OK result without a result extra must still answer ERROR.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent())
        assertEquals(PluginResult.Status.ERROR.ordinal, results.last().status)
    }
}
