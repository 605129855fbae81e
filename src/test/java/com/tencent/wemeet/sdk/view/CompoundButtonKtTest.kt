package com.tencent.wemeet.sdk.view

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings toggles of the meeting modules take their state from the core without echoing it
 * back: only the user's own change reaches the user listener.
 */
@RunWith(RobolectricTestRunner::class)
class CompoundButtonKtTest {

    @Test
    fun aStateSetQuietlyIsNotReportedAndTheUsersTapIs() {
        val toggle = CheckBox(RuntimeEnvironment.getApplication())
        val reported = ArrayList<Boolean>()
        toggle.setOnUserCheckedChangedListener { _, checked -> reported.add(checked) }

        toggle.setChecked(true, false)
        assertTrue(toggle.isChecked)
        assertEquals(emptyList<Boolean>(), reported)

        toggle.performClick()
        toggle.setChecked(true, true)
        assertEquals(listOf(false, true), reported)
    }
}
