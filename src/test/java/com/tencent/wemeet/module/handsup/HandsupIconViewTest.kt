/*
 * Loads the handsup module into a freshly reset MeetingCore, hosts HandsupIconView in a toolbar
 * activity and pushes its label and state as properties on its view model ref. The pushed state
 * picks the top compound drawable. Clicks reach the core as handle calls, subject to a throttle
 * measured against the looper's clock.
 */
package com.tencent.wemeet.module.handsup

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.module.handsup.modules.HandsupModuleRuntime
import com.tencent.wemeet.module.handsup.view.HandsupIconView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Hands up: the toolbar's hands-up button of the handsup module gets its view model from the
 * core, shows the state and label the core pushes, and sends the tap back.
 */
@RunWith(RobolectricTestRunner::class)
class HandsupIconViewTest {

    class ToolbarActivity : MVVMActivity() {
        lateinit var button: HandsupIconView

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            val toolbar = FrameLayout(this)
            button = LayoutInflater.from(this).inflate(R.layout.wm_toolbar_handsup_view, toolbar, false) as HandsupIconView
            toolbar.addView(button)
            setContentView(toolbar)
        }
    }

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(HandsupModuleRuntime)
    }

    @After
    fun tearDown() {
        // Unloading after each test lets the next setUp load the module again into the reset core.
        HandsupModuleRuntime.onModuleUnloaded()
    }

    @Test
    fun handsUpButtonShowsTheCoreStateAndSendsTheTap() {
        val button = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get().button
        shadowOf(Looper.getMainLooper()).idle()
        val vm = button.getViewModel()
        // The core reports type 2 for this button's view model.
        assertEquals(2, MeetingCore.viewModelType(vm.nativeRef))

        MeetingCore.pushProperty(vm.nativeRef, 1001, Variant.ofString("Lower hand"))
        // The label is pushed before the state, and state 1 gives the hands-down drawable.
        MeetingCore.pushProperty(vm.nativeRef, 1000, Variant.ofInt(1))
        assertEquals("Lower hand", button.text.toString())
        // Index 1 of compoundDrawables is the top drawable, and createdFromResId tells which
        // resource it came from.
        val top = button.compoundDrawables[1]
        assertEquals(R.drawable.wm_handsdown_toolbar_icon, shadowOf(top).createdFromResId)

        // the device has been up for a while; a second tap within the second is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        button.performClick()
        button.performClick()
        // Only one 1100 is recorded for the two back-to-back clicks.
        assertEquals(listOf(1100), MeetingCore.calls("handle").filter { it.ref == vm.nativeRef }.map { it.id })
        // 1001 ms puts the next click just past the one-second window, so that click counts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))
        button.performClick()
        assertEquals(2, MeetingCore.calls("handle").count { it.ref == vm.nativeRef })

        // State 0 switches the top drawable back to the hands-up icon.
        MeetingCore.pushProperty(vm.nativeRef, 1000, Variant.ofInt(0))
        assertTrue(shadowOf(button.compoundDrawables[1]).createdFromResId == R.drawable.wm_handsup_toolbar_icon)
    }
}
