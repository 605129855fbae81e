package com.drarezo.app

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.map.sdk.database.MamOpenHelper
import com.branoro.map.sdk.database.dao.ModuleDao
import com.drarezo.app.activity.CardEditActivity
import com.drarezo.app.adapter.WorkplaceCardAdapter
import com.drarezo.app.card.AppGridCardViewCustom
import com.drarezo.app.card.EmptyCardView
import com.drarezo.app.card.WeexCard
import com.drarezo.app.fragment.WorkplaceFragmentV2
import com.drarezo.app.fragment.WorkplaceFragmentV3
import com.drarezo.mam.MamSdk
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
import org.robolectric.android.controller.ActivityController
import stub.server.ConnectStubServer

/**
 * The workplace home pages WorkplaceFragmentV2/V3 (nothing in the tree selects them; shown
 * here as a tab page of a McBaseActivity) load the modules and their card settings from the server
 * when first shown and list the favourite cards; the card editor changes them.
 */
@RunWith(RobolectricTestRunner::class)
class WorkplaceHomeTest {
    class Host : McBaseActivity()

    private lateinit var server: ConnectStubServer
    private lateinit var app: Application
    private var host: ActivityController<Host>? = null

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // a module install of the last test may have left the poster busy: the page needs its RefreshModuleEvent
        drainEventBusMainPoster()
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "pwd", "10001", "Zhang San")
        server.tokens["T-wh"] = "zhangsan"
        MamOpenHelper.helper = null
        ModuleDao.instance = null
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-wh", "zhangsan", "pwd")
    }

    @After
    fun tearDown() {
        // events still queued for the main thread are delivered, then the page leaves EventBus with its view
        shadowOf(Looper.getMainLooper()).idle()
        host?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun card(seq: Int, status: Int) = """{"seq":$seq,"cardStatus":$status,"showCard":true}"""

    private fun cards(adapter: WorkplaceCardAdapter) = adapter.cards.map { it.identifier() }

    @Test
    fun homeListsTheFavouriteCardsAndTheEditorAddsOne() {
        server.platform.addModule("com.acme.leave", "Leave", "1.0", "Office").addProperty("widgetCard", card(2, 1))
        server.platform.addModule("com.acme.news", "News", "1.0", "Office").addProperty("widgetCard", card(1, 0))
        server.platform.addModule("com.acme.mail", "Mail", "1.0", "Office")
        val host = Robolectric.buildActivity(Host::class.java).setup().also { this.host = it }.get()
        val page = WorkplaceFragmentV2()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { cards(page.workplaceCardAdapter) == listOf("com.acme.leave") }
        assertTrue(page.workplaceCardAdapter.cards.single() is WeexCard)

        page.btnMore.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CardEditActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(CardEditActivity::class.java, intent).setup().get()
        waitFor { editor.cards.size == 2 }
        val list = editor.findViewById<RecyclerView>(R.id.content)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val newsRow = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.card_name).text == "News" }
        newsRow.findViewById<TextView>(R.id.card_action).performClick()
        // the home reloads: News (card seq 1) before Leave (2)
        waitFor { cards(page.workplaceCardAdapter) == listOf("com.acme.news", "com.acme.leave") }
    }

    /** V3: a category card shows only while its category has apps; native cards alone get the empty card. */
    @Test
    fun categoryCardsNeedApps() {
        server.platform.addModule("com.drarezo.native.widgetcategory_1", "Office", "1.0", null).addProperty("widgetCard", card(1, 1))
        server.platform.addModule("com.drarezo.native.widgetcategory_2", "HR", "1.0", null).addProperty("widgetCard", card(2, 1))
        server.platform.addModule("com.acme.leave", "Leave", "1.0", "Office")
        val host = Robolectric.buildActivity(Host::class.java).setup().also { this.host = it }.get()
        val page = WorkplaceFragmentV3()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { cards(page.workplaceCardAdapter) == listOf("com.drarezo.native.empty", "com.drarezo.native.widgetcategory_1") }
        val (empty, office) = page.workplaceCardAdapter.cards
        assertTrue(empty is EmptyCardView)
        assertEquals(listOf("com.acme.leave"), (office as AppGridCardViewCustom).appList.map { it.identifier })
    }
}
