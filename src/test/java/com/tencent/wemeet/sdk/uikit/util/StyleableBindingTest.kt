/*
 * Builds TipsLayout from hand-made attribute sets. It checks that each styleable attribute lands
 * both on the bound child view and on the matching public property, and that an empty set leaves
 * the inflated defaults. It also checks how the close button's click listener controls visibility.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.app.Activity
import android.os.Looper
import android.view.View
import com.branoro.OnScreen
import com.tencent.wemeet.sdk.uikit.tips.TipsLayout
import com.tencent.wemeet.sdk.util.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StyleableBindingTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun xmlAttributesReachTheChildViewsThroughTheBoundProperties() {
        // The attributes are passed as strings and read back typed: "false" as a boolean and "2"
        // as the max line count.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.tips_content, "Network is unstable")
            .addAttribute(R.attr.tips_show_close_button, "false")
            .addAttribute(R.attr.tips_content_max_lines, "2")
            .addAttribute(R.attr.tips_action_button_text, "Retry")
            .build()

        val tips = TipsLayout(activity, attrs)

        assertEquals("Network is unstable", tips.binding.tvContent.text.toString())
        assertEquals("Network is unstable", tips.content.toString())
        assertEquals(View.GONE, tips.binding.imgClose.visibility)
        assertFalse(tips.showCloseButton)
        assertEquals(2, tips.binding.tvContent.maxLines)
        assertEquals("Retry", tips.actionButton.text.toString())
    }

    @Test
    fun absentAttributesLeaveTheViewsAsInflated() {
        // With an empty set the content text stays empty and the close button visible, which are
        // the inflated defaults.
        val tips = TipsLayout(activity, Robolectric.buildAttributeSet().build())

        assertEquals("", tips.binding.tvContent.text.toString())
        assertEquals(View.VISIBLE, tips.binding.imgClose.visibility)
    }

    @Test
    fun theCloseButtonHidesTheTipsUntilTheListenerIsReplaced() {
        val tips = TipsLayout(activity, Robolectric.buildAttributeSet().build())
        // The view is attached to the activity and the looper is drained before the tap, so the
        // view is laid out.
        activity.setContentView(tips)
        shadowOf(Looper.getMainLooper()).idle()

        // The default close listener hides the whole tips view, not just the close image.
        OnScreen.tap(tips.binding.imgClose)
        assertFalse(tips.visible)

        tips.visible = true
        // Clearing the listener also makes the close image not clickable, and setting visible back
        // to true sticks.
        tips.closeButtonOnClickListener = null
        assertFalse(tips.binding.imgClose.isClickable)
        assertTrue(tips.visible)
    }
}
