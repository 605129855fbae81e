/*
 * Tests the apps tab's card list and the card editor against a server started anew for each test.
 * setUp gives the server a user and token, two modules with widget ids, and two cards under the
 * "office" tag marked editable. It then starts the MamSdk session and syncs the modules, waiting
 * until that finishes, so the module cache is filled before any card is built. Each test then
 * drives the tab or the editor directly. waitFor idles the main looper between checks, so replies
 * from background threads reach the views. The server's chosen map shows what the editor saved.
 */
package com.drarezo.app

import android.app.Application
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.branoro.connect.R
import com.branoro.events.ConnectionChangeEvent
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.model.UserTagInfo
import com.drarezo.app.activity.CardEditActivityCustom
import com.drarezo.app.card.CardScaffold
import com.drarezo.app.card.EditCardView
import com.drarezo.app.card.WeexCardView
import com.drarezo.app.fragment.AppFragmentCustom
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
import org.robolectric.shadows.ShadowToast
import org.greenrobot.eventbus.EventBus
import android.content.Intent
import stub.server.ConnectStubServer

/** The workplace tab builds its cards from the server; card editing saves and the tab reloads. */
@RunWith(RobolectricTestRunner::class)
class WorkplaceTest {
    /**
     * Started in each setUp and stopped in tearDown, so a test sees only the users, modules and
     * cards it or setUp added.
     */
    private lateinit var server: ConnectStubServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = ConnectStubServer.start()
        server.addUser("zhangsan", "pwd", "10001", "Zhang San")
        // The same token is passed to MamSdk.refresh below, so the requests the SDK makes are
        // answered as zhangsan.
        server.tokens["T-wp"] = "zhangsan"
        server.platform.addModule("com.acme.leave", "Leave", "1.0", "Office").addProperty("widgetId", 71)
        server.platform.addModule("com.acme.news", "News", "1.0", "Office").addProperty("widgetId", 72)
        // Both cards sit under the "office" tag; the fragment and intents below name the same tag,
        // and the saved choice is keyed "zhangsan/office".
        server.workplace.addCard("office", "c1", "Leave", 1, 0, "71")
        server.workplace.addCard("office", "c2", "News", 1, 0, "72")
        // Marks the tag as editable on the server; the fragment below is also given isEdit = 1.
        server.workplace.editable["office"] = true
        MamSdk.builder().context(app).appKey("connect").mamApi(server.httpBaseUrl()).isDebug(true).init()
        MamSdk.refresh("10001", "T-wp", "zhangsan", "pwd")
        // blockingFirst waits for the sync's first emission, so the modules of both cards are in
        // the local cache before the tab or editor looks them up.
        MapSDK.syncModules().blockingFirst()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls check until it returns true, and fails with "timed out" once 20 seconds have passed.
     * Each round runs the tasks queued on the main looper, then sleeps 20 ms so background threads
     * can post their results.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun weexCards(scaffold: CardScaffold) =
        scaffold.cardList.filterIsInstance<WeexCardView>().map { it.module.identifier }

    @Test
    fun cardsFromServerAndEditing() {
        // A bare FragmentActivity hosts the tab; commitNow adds the fragment at once, so
        // requireView works on the next lines.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AppFragmentCustom.newInstance("cfg", UserTagInfo().apply { tagIdentifier = "office"; isEdit = 1 })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val scaffold = fragment.requireView().findViewById<CardScaffold>(R.id.scaffold)
        waitFor { weexCards(scaffold).size == 2 }
        // The order follows the server's cards: c1 (Leave), then c2 (News).
        assertEquals(listOf("com.acme.leave", "com.acme.news"), weexCards(scaffold))

        // the edit card opens the editor for the tag
        val editCard = scaffold.cardList.filterIsInstance<EditCardView>().single()
        // Measuring and laying out the scaffold gives the edit card a laid-out view before its
        // button is clicked.
        scaffold.measure(0, 0)
        scaffold.layout(0, 0, 1000, 4000)
        editCard.getView()!!.findViewById<LinearLayout>(R.id.card_btn_linear).performClick()
        // The click only records the started intent; the editor is then built from that same
        // intent, so it gets the extras the tab put in.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CardEditActivityCustom::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(CardEditActivityCustom::class.java, intent).setup().get()
        val list = editor.findViewById<RecyclerView>(R.id.content)
        waitFor { editor.myCards.size == 2 }

        // remove "Leave" from my cards, then leave the editor: the choice is saved
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The row is found by the name it shows rather than by its position in the list.
        val leaveRow = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.card_name)?.text == "Leave" }
        leaveRow.findViewById<TextView>(R.id.card_action).performClick()
        // Removal changes myCards at once; nothing is sent to the server until the editor is left.
        assertEquals(listOf("c2"), editor.myCards.map { it.id })
        editor.onBackPressed()
        // Leaving the editor saves the choice at the server under the key "user/tag".
        waitFor { server.workplace.chosen["zhangsan/office"] == listOf("c2") }

        // the tab reloads the saved cards
        waitFor { weexCards(scaffold) == listOf("com.acme.news") }
    }

    /** The editor hears the connection events through BaseActivity's registration: offline, it edits nothing. */
    @Test
    fun editorHearsConnectionLoss() {
        // Built by hand with the tag and config extras, without going through the tab.
        val intent = Intent(app, CardEditActivityCustom::class.java).putExtra("tagIdentifier", "office").putExtra("configId", "cfg")
        val editor = Robolectric.buildActivity(CardEditActivityCustom::class.java, intent).setup().get()
        waitFor { editor.myCards.size == 2 }
        // ConnectionChangeEvent(-1) goes out on the default bus. The asserts below show that the
        // editor then keeps both cards and shows the action-error toast.
        EventBus.getDefault().post(ConnectionChangeEvent(-1))
        val list = editor.findViewById<RecyclerView>(R.id.content)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The second laid-out row's action is clicked while offline.
        list.getChildAt(1).findViewById<TextView>(R.id.card_action).performClick()
        assertEquals(2, editor.myCards.size)
        assertEquals(editor.getString(R.string.p_app_tag_action_error), ShadowToast.getTextOfLatestToast())
    }

    /** A card whose widget the phone has not cached yet (added after the last sync) still shows in the editor. */
    @Test
    fun editorShowsACardWhoseWidgetIsNotCachedYet() {
        // Added after setUp's sync, so the phone has not cached this module when the editor opens.
        server.platform.addModule("com.acme.trip", "Trip", "1.0", "Office").addProperty("widgetId", 73)
        server.workplace.addCard("office", "c3", "Trip", 1, 0, "73")
        val intent = Intent(app, CardEditActivityCustom::class.java).putExtra("tagIdentifier", "office").putExtra("configId", "cfg")
        val editor = Robolectric.buildActivity(CardEditActivityCustom::class.java, intent).setup().get()
        waitFor { editor.myCards.size == 3 }
        // The card that is not cached still appears, and in the server's order.
        assertEquals(listOf("c1", "c2", "c3"), editor.myCards.map { it.id })
    }
}
