/*
 * Tests the user plugin on its own, with no PluginManager: each test builds it through
 * privateInitialize and calls execute directly. setUp gives the stub server a signed-in user
 * placed in a department. It then clears the SDK, directory and plugin-helper singletons, signs
 * in, and waits until the SDK reports that it can log in. Replies arrive through the proxy web
 * view and are recorded without their callback ids.
 */
package com.branoro.web.plugin

import androidx.appcompat.app.AppCompatActivity
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.database.helper.OrgDatabaseHelper
import com.drarezo.UserPluginHelper
import com.drarezo.muc.api.MucOption
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.core.MucHelper
import com.drarezo.muc.core.db.MucDbHelper
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.MMKVExtension
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.server.ConnectStubServer
import java.lang.reflect.Proxy

/**
 * An H5 page asks the user plugin for the signed-in user and gets the profile the account
 * and the directory hold; an action the plugin doesn't know is left to Cordova.
 */
@RunWith(RobolectricTestRunner::class)
class MideaUserPluginTest {
    private lateinit var server: ConnectStubServer
    /**
     * Results in arrival order; only their status and message are kept.
     */
    private val results = ArrayList<PluginResult>()

    private val webView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaWebView::class.java)) { _, method, args ->
        if (method.name == "sendPluginResult") results.add(args[0] as PluginResult)
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as CordovaWebView

    /**
     * Passing null as the instance to Field.set writes a static field. The field is made
     * accessible first because it may be private.
     */
    private fun clearStatic(clazz: Class<*>, field: String) {
        clazz.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }

    @Before
    fun setUp() {
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "123456", "10001", "Zhang San")
        // A top-level department (no parent), with the user placed in it under a job title; this
        // is the directory data the profile is drawn from.
        server.platform.addDept("d1", "Head Office", null)
        server.platform.putUserInDept("zhangsan", "d1", "Engineer")
        val app = RuntimeEnvironment.getApplication()
        MMKVExtension.defaultMMKV().putString(BuildConfigHelper.KEY_POC_HOST, server.httpBaseUrl())
        MucSdk.INSTANCE = null
        clearStatic(MucDbHelper::class.java, "helper")
        MucHelper.release()
        clearStatic(OrgDaoFactory::class.java, "userDao")
        clearStatic(OrgDatabaseHelper::class.java, "helper")
        Organization.instance = null
        UserPluginHelper.release()
        MucSdk.init(app, MucOption().apply {
            appKey = BuildConfigHelper.appKey()
            serverHost = BuildConfigHelper.baseHost()
            host = BuildConfigHelper.baseHost()
        })
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("zhangsan", "123456").blockingFirst())
        val end = System.currentTimeMillis() + 20000
        // Busy-waits up to 20 seconds for canLogin without idling the looper. setUp carries on
        // even if canLogin never turns true.
        while (!MucSdk.canLogin() && System.currentTimeMillis() < end) Thread.yield()
    }

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    private fun plugin(): MideaUserPlugin {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        val cordova = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CordovaInterface::class.java)) { _, method, _ ->
            when (method.name) {
                "getActivity", "getContext" -> activity
                else -> null
            }
        } as CordovaInterface
        // The service name and the proxies are set directly, and preferences are passed as null.
        return MideaUserPlugin().apply { privateInitialize("MideaUser", cordova, webView, null) }
    }

    /**
     * Polls until at least count results have arrived or 20 seconds pass, idling the main looper
     * so posted replies are delivered. A timeout fails only when the caller then reads a missing
     * result.
     */
    private fun awaitResults(count: Int) {
        val end = System.currentTimeMillis() + 20000
        while (results.size < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun pageGetsTheSignedInUser() {
        val plugin = plugin()
        // true only means the action was accepted; the user arrives later as a result.
        assertEquals(true, plugin.execute("getUser", JSONArray(), CallbackContext("cb1", webView)))
        awaitResults(1)
        val user = JSONObject(results[0].message)
        assertEquals(PluginResult.Status.OK.ordinal, results[0].status)
        assertEquals("zhangsan", user.getString("uid"))
        assertEquals("10001", user.getString("empId"))
        assertEquals("Zhang San", user.getString("cn"))

        // An unknown action returns false, which Cordova reports to the page as an invalid action.
        assertFalse(plugin.execute("unknownAction", JSONArray(), CallbackContext("cb3", webView)))
    }

    @Test
    fun theUserIsKeptForALaterFailedFetchWithItsFields() {
        assertEquals(true, plugin().execute("getUser", JSONArray(), CallbackContext("cb1", webView)))
        awaitResults(1)
        // the copy a failed fetch falls back on holds the user as the page got it
        val kept = UserPluginHelper.getFromCache()!!
        assertEquals("zhangsan", kept.getString("uid"))
        assertEquals("Zhang San", kept.getString("cn"))
    }
}
