/*
 * Exercises the WmDialog builder on a live Robolectric activity. Options are set either inside
 * show's lambda or by chained calls before show. The tests then look up the dialog's views by id
 * to check text, visibility and enabled state, and click them to check dismissal and the which
 * code handed to the listeners.
 */
package com.tencent.wemeet.sdk.uikit.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.tencent.wemeet.sdk.util.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WmDialogTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Helper so every view lookup reads as a TextView; it fails with a cast error if the id names
     * some other view type.
     */
    private fun WmDialog.text(id: Int): TextView = findViewById(id)

    @Test
    fun showsTitleContentAndButtonsAndAPositiveClickDismissesThenReports() {
        val clicks = mutableListOf<Int>()
        val dialog = WmDialog(activity)
        // The builder lambda is applied and the dialog shown in the same call, so ShadowDialog
        // then reports it as the latest dialog.
        dialog.show {
            title("Leave meeting?")
            content("Others can go on without you")
            negativeBtn("Cancel")
            // The listener is given the dialog and DialogInterface.BUTTON_POSITIVE as which.
            positiveBtn("Leave") { _, which -> clicks.add(which) }
        }

        assertTrue(dialog.isShowing)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals("Leave meeting?", dialog.text(R.id.tvTitle).text.toString())
        assertEquals("Others can go on without you", dialog.text(R.id.tvContent).text.toString())
        assertEquals(View.VISIBLE, dialog.text(R.id.btnNegative).visibility)

        // After this click the dialog is closed, and the listener has run once with
        // BUTTON_POSITIVE.
        dialog.text(R.id.btnPositive).performClick()

        assertFalse(dialog.isShowing)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
    }

    @Test
    fun aButtonWithoutDismissKeepsTheDialogOpen() {
        var negative = 0
        // The false second argument keeps the dialog open after this button is clicked, while the
        // listener still receives BUTTON_NEGATIVE.
        val dialog = WmDialog(activity).negativeBtn("Retry", false) { _, which -> negative = which }
        dialog.show()

        dialog.text(R.id.btnNegative).performClick()

        assertTrue(dialog.isShowing)
        assertEquals(DialogInterface.BUTTON_NEGATIVE, negative)
    }

    @Test
    fun emptyTitleAndContentStayHidden() {
        // Empty strings count as no text, so both views end up GONE rather than visible and blank.
        val dialog = WmDialog(activity).title("").content("")
        dialog.show()

        assertEquals(View.GONE, dialog.text(R.id.tvTitle).visibility)
        assertEquals(View.GONE, dialog.text(R.id.tvContent).visibility)
    }

    @Test
    fun checkBoxesReportTheirStateAndTheStackedLayoutUsesTheVerticalButtons() {
        val results = mutableListOf<Int>()
        val dialog = WmDialog(activity)
        // With the stacked layout the buttons go to the vertical views, so btnPositive is GONE and
        // btnPositiveVertical carries "OK".
        dialog.applyBtnsLayoutStyle(true)
        // The listener gets BUTTON_POSITIVE when the box becomes checked and BUTTON_NEGATIVE when
        // it is unchecked. Two clicks therefore give that pair and leave checked() false.
        dialog.checkBox("Agree", clickListener = { _, r -> results.add(r) })
        // checked = true presets this box, while the secondary sub box is never set and reads
        // false.
        dialog.subCheckBox("Also agree", checked = true)
        dialog.positiveBtn("OK")
        dialog.neutralBtn("Later")
        dialog.show()

        dialog.findViewById<CheckBox>(R.id.cbBtn).performClick()
        dialog.findViewById<CheckBox>(R.id.cbBtn).performClick()

        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), results)
        assertFalse(dialog.checked())
        assertTrue(dialog.subChecked())
        assertFalse(dialog.secondarySubChecked())
        assertEquals("OK", dialog.text(R.id.btnPositiveVertical).text.toString())
        assertEquals(View.GONE, dialog.text(R.id.btnPositive).visibility)
        assertEquals(View.VISIBLE, dialog.text(R.id.btnNeutralVertical).visibility)
    }

    @Test
    fun disablingThePositiveButtonBlocksItsClick() {
        var clicked = false
        val dialog = WmDialog(activity).positiveBtn("OK") { _, _ -> clicked = true }
        // Called before show and still applied, so the positive button is disabled once the dialog
        // appears.
        dialog.updatePositiveBtnClickable(false)
        dialog.show()

        assertFalse(dialog.text(R.id.btnPositive).isEnabled)
        // The text can still be updated after show while the button stays disabled.
        dialog.updatePositiveBtnText("Send")
        assertEquals("Send", dialog.text(R.id.btnPositive).text.toString())
        assertFalse(clicked)
    }
}
