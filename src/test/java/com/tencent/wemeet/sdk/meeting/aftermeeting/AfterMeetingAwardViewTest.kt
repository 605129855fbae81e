/*
 * Puts AfterMeetingAwardView into an MVVMActivity and drives its view model through MeetingCore.
 * Once the activity is set up and the looper has idled, the view's nativeRef names a view model of
 * type 160. The tests push properties to that ref, read the view's binding, and check the ids of
 * the "handle" calls the view sends back. setUp resets MeetingCore and loads AppRuntime, and
 * tearDown unloads it.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.os.Bundle
import android.os.Looper
import android.view.View
import com.branoro.OnScreen
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The after-meeting award card shows what the core pushes and sends the user's choice back.
 */
@RunWith(RobolectricTestRunner::class)
class AfterMeetingAwardViewTest {

    /**
     * Module "app" with empty router and view mappings; AppRuntime wraps it for loadModule.
     */
    object AppConfig : ModuleRuntime.ModuleConfig {
        override val moduleName = "app"
        override val routerMapping = object : RouterMapping() {
            override val SCHEME_MAP: Map<String, Class<*>> = emptyMap()
        }
        override val viewMapping = object : ViewMapping() {
            override val viewMapping: Map<LayoutId, Int> = emptyMap()
        }
    }

    object AppRuntime : ModuleRuntime(AppConfig)

    class HostActivity : MVVMActivity() {
        lateinit var awardView: AfterMeetingAwardView

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            // The view is built in code, so it gets an empty attribute set from Robolectric.
            awardView = AfterMeetingAwardView(this, Robolectric.buildAttributeSet().build())
            setContentView(awardView)
        }
    }

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(AppRuntime)
    }

    @After
    fun tearDown() {
        AppRuntime.onModuleUnloaded()
    }

    /**
     * Builds the card data with fixed title, content and main button texts. Only the second
     * button's text changes between tests.
     */
    private fun award(second: String) = Variant.ofMap(
        "AfterMeetingAwardDataFields_kStringTitle" to "Thanks for hosting",
        "AfterMeetingAwardDataFields_kStringContent" to "You earned a card",
        "AfterMeetingAwardDataFields_kStringBtnText" to "Claim",
        "AfterMeetingAwardDataFields_kStringSecondBtnText" to second,
        "AfterMeetingAwardDataFields_kStringBackgroundUrl" to ""
    )

    @Test
    fun awardCardShowsPushedDataAndSendsTheChoice() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The idle runs work posted during activity setup before the view model's ref is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.awardView
        val ref = view.getViewModel().nativeRef
        assertEquals(160, MeetingCore.viewModelType(ref))

        // the core asks the card to preload: it answers with the load action
        MeetingCore.pushProperty(ref, 431789, Variant.ofMap())
        // At this point the load action is the only "handle" call recorded for this ref.
        assertEquals(listOf(446384), MeetingCore.calls("handle").filter { it.ref == ref }.map { it.id })

        // The pushed texts show up in the binding without an idle, so they are applied as soon as
        // the property is pushed.
        MeetingCore.pushProperty(ref, 547155, award("Later"))
        assertEquals("Thanks for hosting", view.binding.tvTitle.text.toString())
        assertEquals("You earned a card", view.binding.tvContent.text.toString())
        assertEquals("Claim", view.binding.btnMain.text.toString())
        assertEquals(View.VISIBLE, view.binding.btnSecond.visibility)

        view.binding.btnMain.performClick()
        OnScreen.tap(view.binding.btnClose)
        // The main button and the close tap add their actions in the order they happened, after
        // the earlier load action.
        assertEquals(listOf(446384, 728343, 721329), MeetingCore.calls("handle").filter { it.ref == ref }.map { it.id })
    }

    @Test
    fun blankSecondButtonTextHidesItUntilTextComesBack() {
        val view = Robolectric.buildActivity(HostActivity::class.java).setup().get().awardView
        shadowOf(Looper.getMainLooper()).idle()
        val ref = view.getViewModel().nativeRef

        MeetingCore.pushProperty(ref, 547155, award(" "))
        // Text that is only a space counts as blank, so the second button is hidden.
        assertEquals(View.GONE, view.binding.btnSecond.visibility)
        MeetingCore.pushProperty(ref, 547155, award("Share"))
        // Pushing "Share" brings the button back with that text, so visibility is worked out again
        // on every push, not once.
        assertEquals(View.VISIBLE, view.binding.btnSecond.visibility)
        assertEquals("Share", view.binding.btnSecond.text.toString())
    }
}
