package com.drarezo.app

import android.os.Looper
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.branoro.FromStart
import com.branoro.FromStart.next
import com.branoro.FromStart.open
import com.branoro.FromStart.waitFor
import com.branoro.StartExample
import com.branoro.connect.R
import com.branoro.map.sdk.database.dao.ModuleDao
import com.drarezo.app.activity.CardEditActivityCustom
import com.drarezo.app.card.CardScaffold
import com.drarezo.app.card.EditCardView
import com.drarezo.app.card.WeexCardView
import com.drarezo.app.fragment.AppFragmentCustom
import com.drarezo.app.fragment.WorkplaceFragmentCustom
import com.drarezo.im.api.MIMClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the launcher: the apps tab shows the Weex cards the server holds for the user; its edit
 * card opens the card editor, where a card dragged to another place is saved at the server when the
 * editor is left, and the tab then shows the cards in the new order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class WorkplaceTabTest {
    private val server get() = StartExample.HostApplication.server
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    private fun weexCards(scaffold: CardScaffold) =
        scaffold.cardList.filterIsInstance<WeexCardView>().map { it.module.identifier }

    @Test
    fun cardsFromTheServerAreReorderedInTheEditorAndTheTabShowsTheSavedOrder() {
        server.platform.addModule("com.acme.leave", "Leave", "1.0", "Office").addProperty("widgetId", 71)
        server.platform.addModule("com.acme.news", "News", "1.0", "Office").addProperty("widgetId", 72)
        // the user's cards under the default tag (the tab names none), which the user may edit
        server.workplace.addCard(null, "c1", "Leave", 1, 0, "71")
        server.workplace.addCard(null, "c2", "News", 1, 0, "72")
        server.workplace.editable[""] = true
        val main = FromStart.signIn("lin", "lin123")
        // the conversation tab's entrances fetch the module list at the start
        waitFor { ModuleDao.getInstance(app).queryForIdentifier("com.acme.news") != null }

        main.homeFragment.binding.bottomNavigationView.selectedItemId = R.id.tab_apps
        val holder = main.homeFragment.currentFragment as WorkplaceFragmentCustom
        shadowOf(Looper.getMainLooper()).idle()
        val tab = holder.childFragmentManager.fragments.single() as AppFragmentCustom
        val scaffold = tab.requireView().findViewById<CardScaffold>(R.id.scaffold)
        waitFor { weexCards(scaffold) == listOf("com.acme.leave", "com.acme.news") }

        // the edit card opens the editor
        while (shadowOf(main).nextStartedActivity != null) Unit
        scaffold.run { measure(0, 0); layout(0, 0, 1000, 4000) }
        scaffold.cardList.filterIsInstance<EditCardView>().single().getView()!!.findViewById<LinearLayout>(R.id.card_btn_linear).performClick()
        val editor = open(next(main), CardEditActivityCustom::class.java)
        waitFor { editor.myCards.size == 2 }

        // "Leave" is dragged below "News" (the editor's touch helper moves it as a drag does), then the editor is left
        val list = editor.findViewById<RecyclerView>(R.id.content).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(list.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(2)!!))
        editor.onBackPressed()
        waitFor { server.workplace.chosen["lin/"] == listOf("c2", "c1") }
        waitFor { editor.isFinishing }

        // the tab shows the saved order
        waitFor { weexCards(scaffold) == listOf("com.acme.news", "com.acme.leave") }
        assertEquals(1, scaffold.cardList.filterIsInstance<EditCardView>().size)
    }
}
