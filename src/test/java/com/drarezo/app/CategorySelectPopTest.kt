/*
 * Opens the category panel over an activity's content view, lays out its list by hand and taps the
 * second row.
 */
package com.drarezo.app

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drarezo.app.pop.CategoryBean
import com.drarezo.app.pop.CategorySelectPop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app centre's category panel (nothing in the tree opens it; shown below an anchor): a tap selects one category and closes it. */
@RunWith(RobolectricTestRunner::class)
class CategorySelectPopTest {
    @Test
    fun tapSelectsOneCategoryAndCloses() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The first category starts selected, so the tap must also clear it.
        val categories = listOf(CategoryBean("Office"), CategoryBean("HR"), CategoryBean("Finance")).also { it[0].select = true }
        var chosen = -1
        val pop = CategorySelectPop(host, categories) { chosen = it }
        pop.showPopupWindow(host.findViewById(android.R.id.content))
        // Idling lets anything the show posted to the main thread run first.
        shadowOf(Looper.getMainLooper()).idle()
        val list = pop.category_list
        // Measuring with zero (unspecified) specs and laying out at 900 × 600 makes the list
        // create child rows that can be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 900, 600)
        (list.getChildAt(1) as TextView).performClick()
        assertEquals(1, chosen)
        assertEquals(listOf(false, true, false), categories.map { it.select })
        assertFalse(pop.isShowing)
    }
}
