/*
 * Runs the router, common and mail Weex modules against a ConnectStubServer, so that module
 * lookups see a synced module list. setUp first seeds the server with a user, a token and one
 * module. It then clears the MamOpenHelper and ModuleDao singletons, initialises MamSdk against
 * the stub's base URL and signs in. It blocks until MapSDK has synced modules, and only then
 * registers the Weex modules and builds the activity. Answers are read from
 * WeexModulesTest.RecordingCallback by position.
 */
package com.drarezo.weex

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.branoro.commonui.type.From
import com.branoro.commonui.util.WebHelper
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.database.MamOpenHelper
import com.branoro.map.sdk.database.dao.ModuleDao
import com.drarezo.mail.MailAuthException
import com.drarezo.mam.MamSdk
import com.drarezo.weex.module.MailModule
import com.drarezo.weex.module.OldCommonModule
import com.drarezo.weex.module.RouterModule
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ConnectStubServer

/**
 * The router, common and mail Weex modules are registered under their page names; the
 * router opens a module with the page's extra, which the common module hands to the opened page;
 * a page opened for a result answers the page that opened it; mail calls without a mail account
 * answer the sign-in error.
 */
@RunWith(RobolectricTestRunner::class)
class WeexRouterCommonModulesTest {
    private lateinit var server: ConnectStubServer
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "pwd", "10001", "Zhang San")
        // The token T-wx maps to zhangsan and is passed to MamSdk.refresh below, together with
        // user id 10001 and the matching password.
        server.tokens["T-wx"] = "zhangsan"
        // com.acme.leave is the only module the user has, so a router jump to any other identifier
        // finds nothing.
        server.platform.addModule("com.acme.leave", "Leave", "1.0", "Office")
        MamOpenHelper.helper = null
        ModuleDao.instance = null
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-wx", "zhangsan", "pwd")
        // blockingFirst waits for the first sync result, so the module list is in place before any
        // router call in a test.
        MapSDK.syncModules().blockingFirst()
        WeexModules.register()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // setUp starts a new server for every test, so each one is stopped here.
        server.stop()
    }

    @Test
    fun routerOpensAModuleWhoseExtraTheCommonModuleHandsOn() {
        assertEquals(RouterModule::class.java, WXSDKEngine.getModule("router"))
        assertEquals(OldCommonModule::class.java, WXSDKEngine.getModule("common"))
        val callback = WeexModulesTest.RecordingCallback()
        val instance = WXSDKInstance(activity)
        // jump takes a kind, an options object holding the module identifier and an extra, and the
        // callback; the web screen opens with that identifier and the call answers code 0.
        instance.callModuleMethod("router", "jump", "h5",
            JSONObject().fluentPut("identifier", "com.acme.leave").fluentPut("extra", JSONObject().fluentPut("day", "mon")), callback)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebHelper.WEB_ACTIVITY, opened.component!!.className)
        assertEquals("com.acme.leave", opened.getStringExtra(WebHelper.EXTRA_IDENTIFIER))
        assertEquals(0, (callback.answers.last() as Map<*, *>)["code"])

        // getExtra, keyed by the same identifier, returns the stored extra as JSON text wrapped
        // under showWidgetKey, so {day: mon} is read back at showWidgetKey.day.
        instance.callModuleMethod("common", "getExtra", JSONArray().fluentAdd("com.acme.leave"), callback)
        val extra = org.json.JSONObject((callback.answers.last() as Map<*, *>)["data"] as String)
        assertEquals("mon", extra.getJSONObject("showWidgetKey").getString("day"))

        // a module the user does not have opens nothing
        instance.callModuleMethod("router", "jump", "h5", JSONObject().fluentPut("identifier", "com.acme.none"), callback)
        // An identifier missing from the synced list starts nothing and answers UNKNOWN_CODE.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(WXErrorResult.UNKNOWN_CODE, (callback.answers.last() as Map<*, *>)["code"])
    }

    @Test
    fun pageOpenedForAResultAnswersTheOpener() {
        val callback = WeexModulesTest.RecordingCallback()
        val instance = WXSDKInstance(activity)
        // openUrl starts the web screen for a result with request code 1001, and the answer waits
        // until that result arrives.
        instance.callModuleMethod("common", "openUrl", "https://h5.test/form", JSONObject().fluentPut("title", 0), callback)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("https://h5.test/form", started.intent.getStringExtra(WebHelper.EXTRA_URL))
        assertEquals(1001, started.requestCode)
        // The data extra is JSON array text, and the answer's data is its object, so signed comes
        // back as true.
        instance.onActivityResult(1001, Activity.RESULT_OK, Intent().putExtra("data", "[{\"signed\":true}]"))
        val answer = callback.answers.last() as Map<*, *>
        assertEquals(0, answer["code"])
        assertEquals(true, (answer["data"] as org.json.JSONObject).getBoolean("signed"))
    }

    @Test
    fun pageOpenedWithoutOptionsHasItsTitleAndDefaultShareRange() {
        // With empty options the intent still carries From.WEB and a share range of 2; 0 is only
        // getIntExtra's fallback.
        WXSDKInstance(activity).callModuleMethod("common", "openUrl", "https://h5.test/form", JSONObject(),
            WeexModulesTest.RecordingCallback())
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(From.WEB, started.intent.getSerializableExtra(WebHelper.EXTRA_FROM))
        assertEquals(2, started.intent.getIntExtra(WebHelper.EXTRA_SHARE_RANGE, 0))
    }

    @Test
    fun mailCallsWithoutAMailAccountAnswerTheSignInError() {
        assertEquals(MailModule::class.java, WXSDKEngine.getModule("mail"))
        val callback = WeexModulesTest.RecordingCallback()
        // No mail account is signed in here, so getTopMails answers
        // MailAuthException.CODE_NOT_SIGNED_IN rather than any mail.
        WXSDKInstance(activity).callModuleMethod("mail", "getTopMails", JSONObject().fluentPut("top", 5), callback)
        assertEquals(MailAuthException.CODE_NOT_SIGNED_IN, (callback.answers.single() as Map<*, *>)["code"])
        WXSDKInstance(activity).callModuleMethod("mail", "isAccountValidate", callback)
        // isAccountValidate answers code 1 in the same state.
        assertEquals(1, (callback.answers.last() as Map<*, *>)["code"])
    }
}
