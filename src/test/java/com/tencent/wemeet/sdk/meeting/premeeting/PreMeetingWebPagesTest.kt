package com.tencent.wemeet.sdk.meeting.premeeting

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branoro.OnScreen
import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdkHost
import com.drarezo.meeting.MeetingSdkHost.until
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.remote.MainService
import com.tencent.wemeet.sdk.appcommon.remote.RemoteManager
import com.tencent.wemeet.sdk.appcommon.remote.WebStartupService
import com.tencent.wemeet.sdk.activityguide.TransparentWebViewActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.historymeeting.PlayRecordWebViewActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.HelpCenterActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.UIWebViewActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.MessageCenterActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.MessageDetailActivity
import com.tencent.wemeet.sdk.meeting.premeeting.profile.MessageSettingActivity
import com.tencent.wemeet.sdk.splash.SplashActivity
import com.tencent.wemeet.sdk.splash.SplashWebActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Web pages from the meeting SDK's start: the core opens the page through the app module's
 * router; its view model lives in the main process (the web-process bridge); its properties and the page's
 * actions cross it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class PreMeetingWebPagesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RemoteManager.onDisconnected(null)
        MeetingSdkHost.signIn("carol", "carol123")
        // the web process binds the main process's MainService, started by LaunchWebTask
        val main = Intent(app, MainService::class.java)
        val binder = Robolectric.buildService(MainService::class.java, main).create().get().onBind(main)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(main, ComponentName(app, MainService::class.java), binder)
        Robolectric.buildService(WebStartupService::class.java).create().startCommand(0, 1)
        until("the main process's interfaces in the web process") { RemoteManager.CROSS_PROCESS_BIND_CONDITION }
    }

    @After
    fun tearDown() {
        RemoteManager.onDisconnected(null)
        MeetingSdkHost.stop()
    }

    private fun started(type: Class<out Activity>): Intent {
        var intent: Intent? = null
        until("${type.simpleName} started") {
            intent = shadowOf(app).nextStartedActivity ?: intent
            intent?.component?.className == type.name
        }
        return intent!!
    }

    /** The core opens [path] of the app module; the page and its view model's handle come back. */
    private fun <T : UIWebViewActivity> open(type: Class<T>, path: String, params: Variant.Map): Pair<T, Long> {
        val builds = MeetingCore.calls("buildViewModel").size
        MeetingCore.raiseEvent(MeetingCore.serviceRef("app", ModuleRuntime.ROUTER_SERVICE_TYPE), ModuleRuntime.ROUTER_EVENT_OPEN_PAGE,
            Variant.ofMap("path" to path, "params" to params))
        val page = Robolectric.buildActivity(type, started(type)).setup().get()
        until("the page's view model") { page.isViewModelAlive() }
        framed(page)
        return page to MeetingCore.calls("buildViewModel").drop(builds).single { it.id == page.viewModelType }.ref
    }

    /** The page's create loop runs to its end (it waits for the web engine in delayed steps). */
    private fun framed(page: UIWebViewActivity) = until("the page's frame") {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        page.webViewHeaderView != null && page.mCreateLoopNextStep == 1
    }

    private fun handled(ref: Long, id: Int) = MeetingCore.calls("handle").filter { it.ref == ref && it.id == id }

    @Test
    fun messageCentreOpensItsSettingsAndAMessage() {
        val (page, ref) = open(MessageCenterActivity::class.java, "wemeet://page/message_center",
            Variant.ofMap("url" to "http://127.0.0.1/messages"))
        assertEquals("http://127.0.0.1/messages", page.loadingUrl)

        // the settings button asks the core, which opens the settings page; then a message's page
        page.findViewById<android.view.View>(R.id.btnRight).performClick()
        until("the settings action") { handled(ref, 1).any { it.params.asMap().getInt("action") == 5 } }
        MeetingCore.pushProperty(ref, 130000, Variant.ofMap("callback_action" to 191L,
            "param" to Variant.ofMap("url" to "http://127.0.0.1/messages/settings", "web_view_title" to "Settings")))
        assertEquals("http://127.0.0.1/messages/settings", started(MessageSettingActivity::class.java).getStringExtra("url"))
        MeetingCore.pushProperty(ref, 130000, Variant.ofMap("callback_action" to 192L,
            "param" to Variant.ofMap("url" to "http://127.0.0.1/messages/1")))
        assertEquals("http://127.0.0.1/messages/1", started(MessageDetailActivity::class.java).getStringExtra("url"))
    }

    /** A page whose address gives a UI style without hide_progress still hands the core its user agent. */
    @Test
    fun pageWithAUiStyleInItsAddressStillReachesItsViewModel() {
        val (_, ref) = open(MessageCenterActivity::class.java, "wemeet://page/message_center",
            Variant.ofMap("url" to "http://127.0.0.1/messages?wv_ui_style=%7B%22hide_nav%22%3A1%7D"))
        assertTrue(handled(ref, 11).isNotEmpty())
    }

    @Test
    fun transparentPageKeepsItsWebViewAndNoFailureViewOnAFailedLoad() {
        val (page, ref) = open(TransparentWebViewActivity::class.java, "wemeet://page/transparent_webview",
            Variant.ofMap("url" to "http://127.0.0.1/activity"))
        assertEquals("http://127.0.0.1/activity", page.loadingUrl)
        assertEquals(View.GONE, page.webViewHeaderView!!.visibility)
        // the core's load state, a failed load: other pages swap the web view for the failure view, the
        // transparent page keeps its web view and shows no failure view
        MeetingCore.pushProperty(ref, 130000, Variant.ofMap("callback_action" to 151L,
            "param" to Variant.ofMap("is_loading" to false, "load_error" to true)))
        until("the load state handled") { page.mContentView!!.getLoadFailedView().visibility == View.GONE }
        assertEquals(View.VISIBLE, page.webView!!.visibility)
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun splashAdPageClosedOpensItsLinkThroughTheMainProcess() {
        MeetingSdkHost.themeReady()
        val builds = MeetingCore.calls("buildViewModel").size
        val splashPage = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val splash = MeetingCore.calls("buildViewModel").drop(builds).single { it.id == 139 }.ref
        // the ad's sign and the skip button over the ad's picture, apart from each other
        MeetingCore.pushProperty(splash, 137693, Variant.ofMap("SplashUiDataFields_kBooleanHasButton" to false,
            "SplashUiDataFields_kStringSplashResPath" to "", "SplashUiDataFields_kStringButtonImgPath" to "",
            "SplashUiDataFields_kIntegerAdsSignType" to 1L, "SplashUiDataFields_kStringAdsSignText" to "Ad",
            "SplashUiDataFields_kBooleanHasUrl" to true, "SplashUiDataFields_kBooleanHasSchemeUrl" to true))
        MeetingCore.pushProperty(splash, 864981, Variant.ofString("Skip"))
        shadowOf(Looper.getMainLooper()).idle()
        OnScreen.assertApart(splashPage.window.decorView, R.id.ivSplashBackground)
        // the core ends the splash on a tap of its ad (reason 3): the ad's page, with the link to open after it
        MeetingCore.pushState(splash, Variant.ofMap("state" to 2, "data" to Variant.ofMap(
            "reason" to 3, "url" to "http://127.0.0.1/ad", "scheme" to "wemeet://page/message_center")))
        val page = Robolectric.buildActivity(SplashWebActivity::class.java, started(SplashWebActivity::class.java)).setup().get()
        until("the page's view model") { page.isViewModelAlive() }
        framed(page)
        assertEquals("http://127.0.0.1/ad", page.loadingUrl)

        // back with no page before it closes the page, which hands the link to the main process's router and
        // waits for the main process's main thread: the tap runs on a second thread, the web process's own
        // (the web view's wrong-thread check, a framework flag, is off for it)
        ReflectionHelpers.setStaticField(android.webkit.WebView::class.java, "sEnforceThreadChecking", false)
        val calls = MeetingCore.calls("call").size
        var failure: Throwable? = null
        val tap = Thread { runCatching { page.findViewById<View>(R.id.btnClose).performClick() }.onFailure { failure = it } }
        tap.start()
        until("the close tap done") { !tap.isAlive }
        ReflectionHelpers.setStaticField(android.webkit.WebView::class.java, "sEnforceThreadChecking", true)
        failure?.let { throw it }
        assertTrue(page.isFinishing)
        val router = MeetingCore.serviceRef("app", ModuleRuntime.ROUTER_SERVICE_TYPE)
        assertEquals("wemeet://page/message_center", MeetingCore.calls("call").drop(calls)
            .single { it.ref == router && it.id == Service.ROUTER_FUNC_NAVIGATE }.params.asMap().getString("path"))
    }

    @Test
    fun playbackPageShowsTheRecordingWithItsTitle() {
        val (page, _) = open(PlayRecordWebViewActivity::class.java, "wemeet://page/history/play_record",
            Variant.ofMap("url" to "http://127.0.0.1/record/1", "title" to "Town hall", "copy_text" to "Copy link"))
        assertEquals("http://127.0.0.1/record/1", page.loadingUrl)
        assertEquals("Town hall", page.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun helpCentreFromTheProfileMenuTellsItsModuleTheMeeting() {
        // the profile menu's help item opens it with these extras (ProfileView)
        val help = Intent(app, HelpCenterActivity::class.java).putExtra("docs_list_url", "http://127.0.0.1/help")
            .putExtra("subject", "Help").putExtra("show_sub_title", false).putExtra("useWebTitle", true)
            .putExtra("only_fix_first_page_title", true)
        val builds = MeetingCore.calls("buildViewModel").size
        val page = Robolectric.buildActivity(HelpCenterActivity::class.java, help).setup().get()
        until("the page's view model") { page.isViewModelAlive() }
        val ref = MeetingCore.calls("buildViewModel").drop(builds).single { it.id == page.viewModelType }.ref
        assertEquals("http://127.0.0.1/help", page.loadingUrl)
        until("the docs module's first action") { handled(ref, 1).any { it.params.asMap().getInt("action") == 0 } }
    }

    @Test
    fun aLinkOfASchemeTheCoreAllowsOpensOutsideThePage() {
        val (page, ref) = open(MessageCenterActivity::class.java, "wemeet://page/message_center",
            Variant.ofMap("url" to "http://127.0.0.1/messages"))
        MeetingCore.pushProperty(ref, 130002, Variant.ofMap("scheme" to Variant.ofList("weixin")))
        shadowOf(Looper.getMainLooper()).idle()
        // the page's link tapped
        val web = page.webView!!.systemWebView
        val link = android.net.Uri.parse("weixin://dl/chat")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : android.webkit.WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertEquals(link, shadowOf(app).nextStartedActivity?.data)
    }
}
