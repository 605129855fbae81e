package com.tencent.wemeet.sdk.appcommon.remote

import android.content.ComponentName
import android.content.Intent
import com.branoro.StartExample
import com.drarezo.meeting.MeetingSdkHost
import com.drarezo.meeting.MeetingSdkHost.until
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the meeting SDK's start: the web process connects to the main process's MainService,
 * and a web page the core opens gets its view model in the main process (ViewModelServer), whose
 * properties reach the page across the bridge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS])
class WebPageBridgeTest {

    @Before
    fun setUp() {
        // the web process starts without a connection
        RemoteManager.onDisconnected(null)
    }

    @After
    fun tearDown() {
        RemoteManager.onDisconnected(null)
        MeetingSdkHost.stop()
    }

    @Test
    fun webPageOpenedByTheCoreIsDrivenByItsMainProcessViewModel() {
        val app = RuntimeEnvironment.getApplication()
        MeetingSdkHost.signIn("carol", "carol123")

        // the system binds the web process to the main process's MainService (manifest service)
        val main = Intent(app, MainService::class.java)
        val binder = Robolectric.buildService(MainService::class.java, main).create().get().onBind(main)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(main, ComponentName(app, MainService::class.java), binder)
        // the main process starts the web process's start service (LaunchWebTask)
        Robolectric.buildService(WebStartupService::class.java).create().startCommand(0, 1)
        until("the main process's interfaces in the web process") { RemoteManager.CROSS_PROCESS_BIND_CONDITION }

        // the core opens the SSO web page of the login module
        val builds = MeetingCore.calls("buildViewModel").size
        MeetingCore.raiseEvent(MeetingCore.serviceRef("login", ModuleRuntime.ROUTER_SERVICE_TYPE), ModuleRuntime.ROUTER_EVENT_OPEN_PAGE,
            Variant.ofMap("path" to "wemeet://page/sso_login", "params" to Variant.ofMap("url" to "https://sso.example/login")))
        var started: Intent? = null
        until("the web page") {
            started = shadowOf(app).nextStartedActivity ?: started
            started?.component?.className == GestureUIWebViewActivity::class.java.name
        }
        val page = Robolectric.buildActivity(GestureUIWebViewActivity::class.java, started).setup().get()
        until("the page's view model") { page.isViewModelAlive() }
        val built = MeetingCore.calls("buildViewModel").drop(builds).single { it.id == page.viewModelType }

        // the core closes the page through its view model's property
        MeetingCore.pushProperty(built.ref, 130000, Variant.ofMap("callback_action" to 156L))
        until("the page closed") { page.isFinishing }
        assertEquals(49, built.id)
    }
}
