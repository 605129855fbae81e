/*
 * Runs under the example host application, whose stub server the test reaches through server, and
 * follows a remark from a colleague's card to the stub and back. demo logs in, V5VCardActivity
 * opens on alice, the remark view starts McRemarksEditActivity for a result, and the editor's send
 * action saves the text. The test then checks the stub's memos, hands the editor's result intent
 * back to the card, and waits for the reloaded user data to show the same remark.
 */
package com.drarezo.contacts

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.StartExample
import com.branoro.bean.ConfigBean
import com.branoro.common.sdk.util.URL
import com.branoro.connect.R
import com.drarezo.biz.McRemarksEditActivity
import com.drarezo.contacts.activity.V5VCardActivity
import com.drarezo.im.api.MIMClient
import com.drarezo.muc.api.MucSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Remark edit: the remark on a colleague, edited from their card, is saved and shown on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class RemarkEditTest {

    /**
     * A getter, so every use reads the host application's current server rather than one captured
     * when the test instance was built.
     */
    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun remarkEditedFromTheCardIsSavedAndShown() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        server.addUser("alice", "alice123", "10002", "Alice")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        // demo is recorded as the last user before the password login.
        MucSdk.saveLastUid(RuntimeEnvironment.getApplication(), "demo")
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MucSdk.canLogin() }

        val open = Intent(RuntimeEnvironment.getApplication(), V5VCardActivity::class.java).putExtra("uid", "alice")
        val card = Robolectric.buildActivity(V5VCardActivity::class.java, open).setup().get()
        val remarks = card.headerBinding.root.findViewById<TextView>(R.id.mc_text_vcard_remarks)
        // Waits until the card has loaded alice's name and the remark view has become visible,
        // since only then is there something to tap.
        waitFor { card.headerBinding.tvName.text.toString() == "Alice" && remarks.visibility == View.VISIBLE }

        // the remark action opens the editor with the person's data
        remarks.performClick()
        // nextStartedActivityForResult keeps the intent together with its request code, which
        // receiveResult below needs to return the result to the card.
        val edit = shadowOf(card).nextStartedActivityForResult
        assertEquals(McRemarksEditActivity::class.java.name, edit.intent.component!!.className)
        val editor = Robolectric.buildActivity(McRemarksEditActivity::class.java, edit.intent).setup().get()
        // The text has spaces on both sides; the stub stores "Alice from QA", so it is trimmed
        // before it is saved.
        editor.input.setText(" Alice from QA ")
        // performIdentifierAction returns true only if the toolbar menu has an action_send item
        // and handles it.
        assertTrue(editor.toolbar!!.menu.performIdentifierAction(R.id.action_send, 0))
        waitFor { editor.isFinishing }
        // memos is keyed by the owner, demo, and maps each colleague's uid to the remark.
        assertEquals(mapOf("alice" to "Alice from QA"), server.platform.memos["demo"])

        // the card shows the saved remark: at once from the editor's result, and again after it reloads
        val list = card.findViewById<RecyclerView>(R.id.recyclerView)
        // The card's list is laid out before the result arrives, so its views are bound when the
        // card updates.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Delivers RESULT_OK with the editor's result intent to the card, as the framework would
        // once the editor finishes.
        shadowOf(card).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        assertEquals("Alice from QA", remarks.text.toString())
        // The reloaded user's privateExtras carries the remark; the last check then reads the
        // remark view afresh by id after that reload.
        waitFor { card.user?.privateExtras?.contains("Alice from QA") == true }
        assertEquals("Alice from QA", card.findViewById<TextView>(R.id.mc_text_vcard_remarks).text.toString())
    }

    /**
     * Idles the main looper before each check, so queued main-thread work runs even when the
     * condition is already true. Polls every 20 ms of real time for up to 20 s (20_000_000_000 ns)
     * and throws AssertionError once the deadline passes.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
