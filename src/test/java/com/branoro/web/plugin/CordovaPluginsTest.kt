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
 * P8.2: plugin calls of an H5 page answer through their Cordova callback: a plugin fragment's
 * answer is carried by WebCallBackProxy; the scroll plugin hands the page's request to the
 * workplace.
 */
@RunWith(RobolectricTestRunner::class)
class CordovaPluginsTest {
    private val results = ArrayList<PluginResult>()
    private val events = ArrayList<WebViewScrollEvent>()

    /** The web view side of a callback: keeps what the plugin answers the page. */
    private val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, args ->
        if (method.name == "sendPluginResult") results.add(args[0] as PluginResult)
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
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun pluginFragmentAnswerReachesThePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val callback = CallbackContext("cb1", webView)
        CommonPluginImpl.obtain(activity.supportFragmentManager).language(JSONArray().put(1), WebCallBackProxy(callback))
        ShadowLooper.idleMainLooper()

        assertEquals(1, results.size)
        assertEquals(PluginResult.Status.OK.ordinal, results[0].status)
        assertTrue(JSONObject(results[0].message).getString("language").isNotEmpty())
    }

    @Test
    fun scrollRequestIsHandedOnAndShortArgsAreAnsweredWithoutEvent() {
        val plugin = WebViewScrollEventPlugin()
        assertTrue(plugin.execute("startScroll", JSONArray().put(120).put(300).put(1.5), CallbackContext("cb2", webView)))
        assertEquals(1, events.size)
        assertEquals(120, events[0].offset)
        assertEquals(300, events[0].duration)
        assertEquals(1.5f, events[0].speed)

        assertTrue(plugin.execute("startScroll", JSONArray().put(120), CallbackContext("cb3", webView)))
        assertEquals(1, events.size)
        assertEquals(PluginResult.Status.OK.ordinal, results.single().status)
    }

    @Test
    fun contactPickAsksTheChooserAndHandsThePickedUsersToThePage() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val started = ArrayList<Pair<android.content.Intent, Int>>()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, args ->
            when (method.name) {
                "getActivity", "getContext" -> activity
                "startActivityForResult" -> { started.add(args[1] as android.content.Intent to args[2] as Int); null }
                else -> null
            }
        } as CordovaInterface
        val plugin = ConnectUserPlugin().apply { privateInitialize("MideaUser", cordova, webView, null) }

        assertTrue(plugin.execute("orgMuChoose", JSONArray().put("lisi").put("wangwu"), CallbackContext("cb4", webView)))
        val (intent, requestCode) = started.single()
        assertEquals(activity.packageName + ".ChooseActivity", intent.action)
        assertEquals(9, intent.getIntExtra("actionType", 0))
        assertEquals(false, intent.getBooleanExtra("isSingle", true))
        assertEquals(arrayListOf("lisi", "wangwu"), intent.getStringArrayListExtra("uids"))

        plugin.onActivityResult(requestCode, android.app.Activity.RESULT_OK, android.content.Intent()
            .putExtra("EXTRA_CHOOSE_RESULT", true)
            .putExtra("EXTRA_CHOOSE_USER", "[{\"uid\":\"lisi\"}]"))
        val answer = JSONObject(results.single().message)
        assertTrue(answer.getBoolean("result"))
        assertEquals("lisi", answer.getJSONArray("array").getJSONObject(0).getString("uid"))

        // a department pick asks for at least one department
        plugin.execute("departmentChoose", JSONArray().put(JSONObject().put("limit", 0)), CallbackContext("cb5", webView))
        assertEquals(PluginResult.Status.ERROR.ordinal, results.last().status)
        assertEquals(1, started.size)
    }
}
