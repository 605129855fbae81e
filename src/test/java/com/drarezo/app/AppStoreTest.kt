/*
 * Renders a module's Weex page against a stub server that serves a light-app module with a bundle,
 * a native module and a workplace card. setUp first undoes state that earlier tests may leave in
 * EventBus and ButterKnife. It then registers the user and token, clears the module database
 * singletons, initialises MamSdk and blocks until the module sync emits. The test waits, idling
 * the main looper, until the page has its render view in place, then checks that the module is
 * recorded as installed.
 */
package com.drarezo.app

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.branoro.commonui.widget.ProgressButton2
import com.branoro.connect.R
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.bean.ModuleBean
import com.branoro.map.sdk.database.MamOpenHelper
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.UserTagInfo
import com.drarezo.app.activity.AppMarkActivity
import com.drarezo.app.activity.AppStoreActivity
import com.drarezo.app.activity.ModuleDetailActivity
import com.drarezo.app.card.AppGridCardViewCustom
import com.drarezo.app.card.CardScaffold
import com.drarezo.app.fragment.AppFragmentCustom
import com.drarezo.app.fragment.AppStoreFragment
import com.drarezo.app.fragment.WeexFragmentCustom
import com.drarezo.mam.MamSdk
import org.greenrobot.eventbus.EventBus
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
import stub.server.ConnectStubServer

/**
 * A module's Weex page (the app store from the start: WorkplaceModulePageTest).
 */
/**
 * A test that ended with EventBus posts queued for the main thread leaves the main poster marked
 * busy (Robolectric clears the main looper between tests): one message to the poster drains it.
 */
internal fun drainEventBusMainPoster() =
    (EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault()) as Handler).sendEmptyMessage(0)

/** Likewise a test that ended on a ButterKnife click leaves its debouncer off (its re-enable post was cleared). */
internal fun enableButterKnifeClicks() =
    Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.set(null, true)

@RunWith(RobolectricTestRunner::class)
class AppStoreTest {
    private lateinit var server: ConnectStubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        drainEventBusMainPoster()
        enableButterKnifeClicks()
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "pwd", "10001", "Zhang San")
        // The token passed to MamSdk.refresh below maps to this user on the stub server.
        server.tokens["T-as"] = "zhangsan"
        MamOpenHelper.helper = null
        ModuleDao.instance = null
        server.lightApp.addModuleWithBundle("com.acme.leave", "Leave", "1.0", mapOf("index.html" to "<html></html>"))
        server.platform.addModule("com.drarezo.native.app", "Apps", "1.0", "Office").addProperty("widgetType", 1)
        server.workplace.addCard("office", "g1", "My apps", 0, 1, null).addProperty("isTagConfig", 1)
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-as", "zhangsan", "pwd")
        // blockingFirst holds setUp until the first sync result, so the module list is in place
        // before any page asks for it.
        MapSDK.syncModules().blockingFirst()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    // Checks the condition, and while it is false asserts that the 20-second deadline has not
    // passed, idles the main looper and sleeps 20 ms. A timeout fails the test with "timed out".
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A module's Weex page installs the module first, then renders its index.js. */
    @Test
    fun weexPageRendersItsModuleOnceInstalled() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WeexFragmentCustom().newInstance("com.acme.leave")
        // commitNow runs the transaction at once, so the page's view already exists on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val container = page.requireView().findViewById<android.widget.RelativeLayout>(R.id.container)
        // Waits until the page has added exactly one child to its container.
        waitFor { container.childCount == 1 }
        assertTrue(container.getChildAt(0) is com.taobao.weex.RenderContainer)
        // The module row is looked up by identifier and then checked as installed through isExits.
        assertTrue(ModuleBean.getInstance(app).isExits(ModuleDao.getInstance(app).queryForIdentifier("com.acme.leave")))
    }
}
