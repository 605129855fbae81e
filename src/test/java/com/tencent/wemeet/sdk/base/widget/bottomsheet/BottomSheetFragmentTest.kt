/*
 * Shows a Sheet fragment from an AppCompat Host activity and checks two things: that its content
 * lands inside the dialog's design_bottom_sheet with vertical_indicator visible, and that a back
 * press goes to the fragment first. show() commits the fragment and idles the main looper so that
 * the dialog exists before it is cast. Sheet's flag decides whether back is consumed, and its list
 * records each reason the dialog was dismissed with.
 */
package com.tencent.wemeet.sdk.base.widget.bottomsheet

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Bottom sheets: a BottomSheetFragment shows its content in the sheet of its dialog; back is
 * offered to the fragment first.
 */
@RunWith(RobolectricTestRunner::class)
class BottomSheetFragmentTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // AppCompat views need an AppCompat theme, so it has to be set before super.onCreate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    class Sheet : BottomSheetFragment() {
        /**
         * The flag can be changed partway through a test, and the back handler reads it each time.
         */
        var consumeBack = false
        val dismissReasons = mutableListOf<Int>()

        override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View =
            TextView(inflater.context).apply {
                // The tvTitle id is how the test finds this view again inside the sheet view.
                id = R.id.tvTitle
                text = "Members"
            }

        override fun onBackPressed(): Boolean = consumeBack

        override fun onLogDialogDismissed(reason: Int) {
            dismissReasons.add(reason)
        }
    }

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        AppGlobals.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    private fun show(sheet: Sheet): BottomSheetDialog {
        sheet.show(activity.supportFragmentManager, "sheet")
        // The show transaction runs only when the looper idles; before that the dialog is null and
        // the cast fails.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.dialog as BottomSheetDialog
    }

    @Test
    fun theContentSitsInTheSheetOfTheShowingDialog() {
        val dialog = show(Sheet())

        assertTrue(dialog.isShowing)
        val sheetView = dialog.findViewById<View>(R.id.design_bottom_sheet)
        assertNotNull(sheetView)
        assertEquals("Members", sheetView!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, sheetView.findViewById<View>(R.id.vertical_indicator).visibility)
    }

    @Test
    @Suppress("DEPRECATION")
    fun backIsOfferedToTheFragmentBeforeTheDialogCloses() {
        val sheet = Sheet().apply { consumeBack = true }
        val dialog = show(sheet)

        // While consumeBack is true, the back press stays inside the fragment: the dialog keeps
        // showing and no dismiss reason is logged.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertEquals(emptyList<Int>(), sheet.dismissReasons)

        sheet.consumeBack = false
        dialog.onBackPressed()
        // The idle runs any dismissal work that was posted before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(BottomSheetFragment.DISMISS_REASON_BACK_PRESSED), sheet.dismissReasons)
    }
}
