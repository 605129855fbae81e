/*
 * Drives the Weex modules that WeexModules.register sets up, calling them through
 * WXSDKInstance.callModuleMethod inside a Robolectric FragmentActivity and checking what each
 * module starts and how it answers. RecordingCallback collects every answer in call order. Tests
 * read single() when exactly one answer is expected and last() after reusing the callback. Modules
 * that start a screen are completed by feeding the recorded request code back through
 * onActivityResult or receiveResult. Modules that post work need ShadowLooper.idleMainLooper
 * before their answer can be read.
 */
package com.drarezo.weex

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.drarezo.plugin.NetworkPluginImpl
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowLooper
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.drarezo.weex.module.MideaPdfModule
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.bridge.JSCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's Weex modules are registered under their page names and a page's module call
 * runs the module and answers through its JS callback.
 */
@RunWith(RobolectricTestRunner::class)
class WeexModulesTest {

    /**
     * Keeps one-shot and keep-alive answers in the same list, so tests only count and inspect
     * answers in arrival order and cannot tell which kind the module used.
     */
    class RecordingCallback : JSCallback {
        val answers = ArrayList<Any?>()
        override fun invoke(data: Any?) {
            answers.add(data)
        }

        override fun invokeAndKeepAlive(data: Any?) {
            answers.add(data)
        }
    }

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Must run before any callModuleMethod, because the lookups by page name ('pdf',
        // 'network', 'org', 'barcode') resolve through this registration.
        WeexModules.register()
        // setup() drives the activity to resumed, so modules can start activities for a result and
        // add fragments to its supportFragmentManager.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun pdfModuleOpensThePagesAndAnswersWhenTheViewerCloses() {
        assertEquals(MideaPdfModule::class.java, WXSDKEngine.getModule("pdf"))
        val instance = WXSDKInstance(activity)
        val callback = RecordingCallback()
        // Each page is an object with a title and a url; the module is expected to split them into
        // two parallel string arrays in the same order, so index 0 is Rules with rules.pdf and
        // index 1 is Plan with plan.pdf.
        val pages = JSONArray().apply {
            add(JSONObject().fluentPut("title", "Rules").fluentPut("url", "http://files.test/rules.pdf"))
            add(JSONObject().fluentPut("title", "Plan").fluentPut("url", "http://files.test/plan.pdf"))
        }
        instance.callModuleMethod("pdf", "showPdf", pages, callback)

        // The viewer is started for a result, so the answer is deferred: the callback stays empty
        // until the recorded request code comes back.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(activity.packageName + ".PdfPagerActivity", started.intent.action)
        assertArrayEquals(arrayOf("Rules", "Plan"), started.intent.getStringArrayExtra("titleArray"))
        assertArrayEquals(arrayOf("http://files.test/rules.pdf", "http://files.test/plan.pdf"),
            started.intent.getStringArrayExtra("urlArray"))
        assertTrue(callback.answers.isEmpty())

        // Feeding back the recorded request code with RESULT_OK and no data intent is what
        // produces the single answer, code 0.
        instance.onActivityResult(started.requestCode, Activity.RESULT_OK, null)
        assertEquals(0, (callback.answers.single() as Map<*, *>)["code"])
    }

    @Test
    fun networkModuleAnswersThroughThePluginFragment() {
        assertEquals(com.drarezo.weex.module.NetworkModule::class.java, WXSDKEngine.getModule("network"))
        val callback = RecordingCallback()
        // The answer arrives only after the main looper runs posted work, and the module is
        // expected to have left its plugin fragment in the activity under NetworkPluginImpl.TAG.
        WXSDKInstance(activity).callModuleMethod("network", "getNetworkInfo", callback)
        ShadowLooper.idleMainLooper()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(NetworkPluginImpl.TAG))
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val result = callback.answers.single() as Map<*, *>
        assertEquals(0, result["code"])
        // The expected type comes from the shadow ConnectivityManager's active network, and a null
        // network makes -1 the expected value through the Elvis fallback.
        assertEquals(connectivity.activeNetworkInfo?.type ?: -1, (result["data"] as org.json.JSONObject).getInt("type"))

        // without a network the page is told -1
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The same callback is reused, so this second answer is read with last() rather than
        // single().
        WXSDKInstance(activity).callModuleMethod("network", "getNetworkInfo", callback)
        ShadowLooper.idleMainLooper()
        assertEquals(-1, ((callback.answers.last() as Map<*, *>)["data"] as org.json.JSONObject).getInt("type"))
    }

    @Test
    fun malformedPageIsAnsweredWithAnError() {
        val callback = RecordingCallback()
        // A bare string where a title/url object is expected: the module answers at once with
        // WXErrorResult.UNKNOWN_CODE and starts no activity.
        val pages = JSONArray().apply { add("not a page") }
        WXSDKInstance(activity).callModuleMethod("pdf", "showPdf", pages, callback)
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        val answer = callback.answers.single() as Map<*, *>
        assertEquals(WXErrorResult.UNKNOWN_CODE, answer["code"])
    }

    @Test
    fun orgModulePicksDepartmentsThroughTheChooser() {
        assertEquals(com.drarezo.weex.module.OrgModule::class.java, WXSDKEngine.getModule("org"))
        val callback = RecordingCallback()
        val params = JSONArray().apply {
            // One department request with a maximum of 3 and one already chosen entry, whose
            // departId 'd1' should reach the chooser as the preselected departIds list.
            add(JSONObject().fluentPut("type", "depart").fluentPut("max", 3)
                .fluentPut("chooseList", JSONArray().fluentAdd(JSONObject().fluentPut("departId", "d1").fluentPut("orgName", "Sales"))))
        }
        WXSDKInstance(activity).callModuleMethod("org", "orgSelector", params, callback)
        ShadowLooper.idleMainLooper()

        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(activity.packageName + ".choose", started.action)
        // The test pins the actionType extra to 9 for this request; 0 is only the fallback
        // getIntExtra returns when the extra is absent.
        assertEquals(9, started.getIntExtra("actionType", 0))
        assertTrue(started.getBooleanExtra("chooseDepart", false))
        assertEquals(arrayListOf("d1"), started.getStringArrayListExtra("departIds"))
        assertEquals(true, started.getBooleanExtra("cancelAble", false))

        // The result is delivered through the activity with receiveResult; the picked department's
        // id and name come back as orgId and orgName in data.departs.
        val picked = com.branoro.model.OrganizationDepart().apply { id = "d2"; name = "Support" }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
            android.content.Intent().putExtra("chooseDepart", arrayListOf(picked)))
        val answer = callback.answers.single() as Map<*, *>
        assertEquals(0, answer["code"])
        val departs = (answer["data"] as org.json.JSONObject).getJSONArray("departs")
        assertEquals("d2", departs.getJSONObject(0).getString("orgId"))
        assertEquals("Support", departs.getJSONObject(0).getString("orgName"))

        // an unknown kind starts no chooser and fails the call
        WXSDKInstance(activity).callModuleMethod("org", "orgSelector",
            JSONArray().fluentAdd(JSONObject().fluentPut("type", "robot")), callback)
        ShadowLooper.idleMainLooper()
        // A type other than 'depart' starts nothing, so the next started activity is null because
        // the first chooser start was already taken above; the call answers UNKNOWN_CODE.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        assertEquals(WXErrorResult.UNKNOWN_CODE, (callback.answers.last() as Map<*, *>)["code"])
    }

    @Test
    fun barcodeModuleHandsTheScanExtrasOnceAndTheScannedText() {
        // Scan extras live on the PluginBean singleton, and getScanExtra hands them to the page
        // and then clears them, so a second read finds null.
        com.branoro.map.sdk.bean.PluginBean.getInstance(activity).scanExtras = "{\"code\":\"A1\"}"
        val callback = RecordingCallback()
        val instance = WXSDKInstance(activity)
        instance.callModuleMethod("barcode", "getScanExtra", callback)
        assertEquals("{\"code\":\"A1\"}", (callback.answers.single() as Map<*, *>)["data"])
        assertEquals(null, com.branoro.map.sdk.bean.PluginBean.getInstance(activity).scanExtras)

        // The camera permission is granted first, so that scan starts the capture screen and it is
        // recorded as the next activity started for a result.
        org.robolectric.Shadows.shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        instance.callModuleMethod("barcode", "scan", callback)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(activity.packageName + ".CaptureActivity", started.intent.action)
        // SCAN_RESULT and SCAN_RESULT_TYPE come back to the page as text and format in data.
        instance.onActivityResult(started.requestCode, Activity.RESULT_OK,
            android.content.Intent().putExtra("SCAN_RESULT", "hello").putExtra("SCAN_RESULT_TYPE", "QR_CODE"))
        val scanned = (callback.answers.last() as Map<*, *>)["data"] as org.json.JSONObject
        assertEquals("hello", scanned.getString("text"))
        assertEquals("QR_CODE", scanned.getString("format"))

        // a cancelled scan is answered with the failure text
        instance.callModuleMethod("barcode", "scan", callback)
        // A cancelled result with no data is answered with a msg equal to the barcode-failure
        // string resource instead of scan data.
        instance.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals(activity.getString(com.branoro.wrap.R.string.tips_plugin_barcode_fail), (callback.answers.last() as Map<*, *>)["msg"])
    }
}
