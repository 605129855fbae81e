/*
 * Runs a PIPController on a Robolectric activity through one shrink-and-restore cycle. It checks
 * that the callback hears each mode change in order, and that dialogs are refused only while
 * picture-in-picture is on.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.app.Dialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The meeting screen's picture-in-picture window tells the screen when it shrinks or grows
 * back, and keeps dialogs away while it is small.
 */
@RunWith(RobolectricTestRunner::class)
class PIPControllerTest {

    @Test
    fun modeChangesReachTheScreenAndBlockDialogsWhileSmall() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Collects every value the callback receives, so the last assertion checks both the order
        // and the number of mode changes.
        val modes = ArrayList<Boolean>()
        val pip = PIPController(activity, object : PIPModeCallback {
            override fun onPIPModeChanged(isInPIPMode: Boolean) {
                modes.add(isInPIPMode)
            }
        })
        val dialog = Dialog(activity)

        assertTrue(pip.shouldShowDialog(dialog))
        pip.onPictureInPictureModeChanged(true)
        assertTrue(pip.isInPictureInPictureMode)
        assertFalse(pip.shouldShowDialog(dialog))
        pip.onPictureInPictureModeChanged(false)
        assertTrue(pip.shouldShowDialog(dialog))
        // Exactly two calls, true then false: a repeated or missing notification fails here.
        assertEquals(listOf(true, false), modes)
    }
}
