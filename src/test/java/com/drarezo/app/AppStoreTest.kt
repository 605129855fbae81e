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
 * P9.1: the workplace's app grid opens the app store; a module's row opens its detail page, which
 * installs the module and, after the user rated and commented it, shows its new score.
 */
/**
 * A test that ended with EventBus posts queued for the main thread leaves the main poster marked
 * busy (Robolectric clears the main looper between tests): one message to the poster drains it.
 */
internal fun drainEventBusMainPoster() =
    (EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault()) as Handler).sendEmptyMessage(0)

@RunWith(RobolectricTestRunner::class)
class AppStoreTest {
    private lateinit var server: ConnectStubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        drainEventBusMainPoster()
        // Likewise a test that ended on a ButterKnife click leaves its debouncer off (its re-enable post was cleared)
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.set(null, true)
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "pwd", "10001", "Zhang San")
        server.tokens["T-as"] = "zhangsan"
        MamOpenHelper.helper = null
        ModuleDao.instance = null
        server.lightApp.addModuleWithBundle("com.acme.leave", "Leave", "1.0", mapOf("index.html" to "<html></html>"))
        server.platform.addModule("com.drarezo.native.app", "Apps", "1.0", "Office").addProperty("widgetType", 1)
        server.workplace.addCard("office", "g1", "My apps", 0, 1, null).addProperty("isTagConfig", 1)
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-as", "zhangsan", "pwd")
        MapSDK.syncModules().blockingFirst()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun laidOut(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun storeOpensFromTheWorkplaceAndTheDetailInstallsAndRates() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = AppFragmentCustom.newInstance("cfg", UserTagInfo().apply { tagIdentifier = "office" })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val scaffold = tab.requireView().findViewById<CardScaffold>(R.id.scaffold)
        waitFor { scaffold.cardList.any { it is AppGridCardViewCustom } }

        // the grid's last tile opens the app store
        val grid = (scaffold.cardList.filterIsInstance<AppGridCardViewCustom>().single().getView() as LinearLayout).getChildAt(1) as RecyclerView
        laidOut(grid).last().performClick()
        val storeIntent = shadowOf(host).nextStartedActivity
        assertEquals(AppStoreActivity::class.java.name, storeIntent.component!!.className)

        val store = Robolectric.buildActivity(AppStoreActivity::class.java, storeIntent).setup().get()
        waitFor {
            store.window.decorView.run { measure(0, 0); layout(0, 0, 1000, 4000) }
            store.supportFragmentManager.fragments.any { it is AppStoreFragment }
        }
        val page = store.supportFragmentManager.fragments.filterIsInstance<AppStoreFragment>().single()
        waitFor { page.modules.any { it.identifier == "com.acme.leave" } }
        assertTrue(page.modules.none { it.identifier == "com.drarezo.native.app" })
        val row = laidOut(page.appList).first { it.findViewById<TextView>(R.id.app_name).text == "Leave" }
        assertEquals(store.getString(R.string.p_app_module_install), row.findViewById<ProgressButton2>(R.id.button).text.toString())
        row.performClick()
        val detailIntent = shadowOf(store).nextStartedActivity
        assertEquals(ModuleDetailActivity::class.java.name, detailIntent.component!!.className)

        // the detail page installs the module, then opens it
        val detail = Robolectric.buildActivity(ModuleDetailActivity::class.java, detailIntent).setup().get()
        waitFor { detail.app_name.text == "Leave" }
        detail.progressButton.performClick()
        // installed (state 3): the button's text follows on the main thread
        waitFor { detail.module.state == 3 && detail.progressButton.text.toString() == detail.getString(R.string.open_app) }
        assertTrue(ModuleBean.getInstance(app).isExits(detail.module))

        // rating and a comment go to the server; back on the detail page the score is reloaded
        detail.findViewById<View>(R.id.to_mark).performClick()
        val markRequest = shadowOf(detail).nextStartedActivityForResult
        assertEquals(AppMarkActivity::class.java.name, markRequest.intent.component!!.className)
        val mark = Robolectric.buildActivity(AppMarkActivity::class.java, markRequest.intent).setup().get()
        mark.findViewById<RatingBar>(R.id.app_score_bar).rating = 4f
        mark.mCommentArea.setText("Handy")
        mark.mSubmit.performClick()
        waitFor { mark.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(mark).resultCode)
        assertEquals(4, server.appStore.scores["com.acme.leave"]!!["zhangsan"])
        assertEquals("Handy", server.appStore.comments["com.acme.leave"]!!.single().get("content").asString)

        shadowOf(detail).receiveResult(markRequest.intent, Activity.RESULT_OK, null)
        waitFor { detail.appCommentCount.text == detail.getString(R.string.p_app_detail_comment_count, 1) }
        assertEquals(detail.getString(R.string.p_app_detail_rate, 4), detail.appScore.text.toString())
        assertEquals(View.VISIBLE, detail.viewAllTV.visibility)
        waitFor { detail.commentsList.adapter?.itemCount == 1 }
    }

    /** A module's Weex page installs the module first, then renders its index.js. */
    @Test
    fun weexPageRendersItsModuleOnceInstalled() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = WeexFragmentCustom().newInstance("com.acme.leave")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val container = page.requireView().findViewById<android.widget.RelativeLayout>(R.id.container)
        waitFor { container.childCount == 1 }
        assertTrue(container.getChildAt(0) is com.taobao.weex.RenderContainer)
        assertTrue(ModuleBean.getInstance(app).isExits(ModuleDao.getInstance(app).queryForIdentifier("com.acme.leave")))
    }
}
