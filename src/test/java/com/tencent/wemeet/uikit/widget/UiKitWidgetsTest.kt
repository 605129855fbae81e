/*
 * Each test starts the same way. The core double answers call 1 on type 19 with a single light
 * theme, UiKitManager is initialised, a load event is raised on every subscribed type 19 service,
 * and an Activity is set up, so widgets built on it find a theme. The tests then check how
 * WMSwitch handles clicks and which changes reach its listener. They also check how WMCheckBox
 * toggles and refuses the loading state, and where a WMEditMenu made for Gravity.BOTTOM sits
 * against its anchor.
 */
package com.tencent.wemeet.uikit.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.tencent.wemeet.uikit.widget.popup.WMEditMenu
import org.robolectric.Shadows.shadowOf
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.uikit.loader.protocol.IImageLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.theme.UiKitManagerTest
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Ui kit widget rules, with the theme the core hands the ui kit.
 */
@RunWith(RobolectricTestRunner::class)
class UiKitWidgetsTest {

    /**
     * Loads no images, so init needs no files, as in UiKitManagerTest.
     */
    private object NoImages : IImageLoader {
        override suspend fun batchLoadDrawableFromFile(context: Context, filePathList: List<String>, width: Int, height: Int) =
            emptyList<Drawable>()

        override suspend fun loadDrawableFromFile(context: Context, filePath: String, width: Int, height: Int): Drawable? = null

        override suspend fun loadNinePatchDrawable(context: Context, filePath: String): Drawable? = null

        override fun loadFileToImageView(context: Context, imageView: ImageView, filePath: String) {}
    }

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        MeetingCore.reset()
        // Reuses UiKitManagerTest's runtime, so both classes load and unload the same app module.
        MeetingCore.loadModule(UiKitManagerTest.AppRuntime)
        MeetingCore.answer(19, 1, Variant.ofMap(
            "current" to "light",
            "themes" to Variant.ofList(listOf(Variant.ofMap("id" to "light", "name" to "Light")))
        ))
        UiKitManager.init(RuntimeEnvironment.getApplication(), NoImages)
        // the core reports the theme loaded (raised for every service subscribed to event 0 of type 19)
        MeetingCore.calls("subscribe").filter { it.id == 0 && MeetingCore.serviceType(it.ref) == 19 }
            .forEach { MeetingCore.raiseEvent(it.ref, 0, Variant.ofMap("result" to true)) }
        // setup() takes the activity through create, start and resume, so views placed in it sit
        // in a live window.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        UiKitManagerTest.AppRuntime.onModuleUnloaded()
    }

    @Test
    fun aSwitchTogglesOnClickAndTellsOnlyUserChanges() {
        val changes = mutableListOf<Boolean>()
        val switch = WMSwitch(activity)
        switch.switchOnChangedListener = WMSwitch.OnCheckedChangedListener { changes.add(it) }

        switch.performClick()
        assertTrue(switch.isSwitchOn)

        // With fromUser false the change counts as made from code and is not reported. fromUser is
        // then set back so that later clicks count as the user's again. Only the click's true
        // reaches the list.
        switch.fromUser = false
        switch.isSwitchOn = false
        switch.fromUser = true

        assertEquals(listOf(true), changes)
    }

    @Test
    fun disabledAndLoadingSwitchesIgnoreClicks() {
        val switch = WMSwitch(activity)
        // Both disabled and loading ignore the click; only the normal state lets the switch turn
        // on.
        switch.viewState = WMViewState.STATE_DISABLED
        switch.performClick()
        assertFalse(switch.isSwitchOn)

        switch.viewState = WMViewState.STATE_LOADING
        switch.performClick()
        assertFalse(switch.isSwitchOn)

        switch.viewState = WMViewState.STATE_NORMAL
        switch.performClick()
        assertTrue(switch.isSwitchOn)
    }

    @Test
    fun aCheckBoxFlipsOnClickUnlessDisabledAndRefusesTheLoadingState() {
        val checked = mutableListOf<Boolean>()
        val box = WMCheckBox(activity)
        // The listener writes into the checkedValues field, which is the list the assertions read.
        box.checkedChangedListener = object : WMCheckBox.OnCheckChangedListener {
            override fun onCheckChanged(checked: Boolean) {
                checkedValues.add(checked)
            }
        }
        box.performClick()
        box.performClick()
        assertEquals(listOf(true, false), checkedValues)

        box.viewState = WMViewState.STATE_DISABLED
        box.performClick()
        assertEquals(listOf(true, false), checkedValues)

        // Setting the loading state throws IllegalArgumentException; runCatching captures it so
        // its type can be checked.
        assertTrue(runCatching { box.viewState = WMViewState.STATE_LOADING }.exceptionOrNull() is IllegalArgumentException)
    }

    /**
     * JUnit makes a new test instance for each test, so this list starts empty each time.
     */
    private val checkedValues = mutableListOf<Boolean>()

    @Test
    fun anEditMenuMadeForBottomShowsBelowItsAnchor() {
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(anchor, FrameLayout.LayoutParams(200, 100).apply { topMargin = 400 })
        })
        // Running the main looper lays out the anchor, so it has a position before the menu is
        // shown.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = WMEditMenu(activity, listOf("Copy", "Paste"), Gravity.BOTTOM)
        menu.show(anchor)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu.popupWindow.isShowing)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // The popup's root view holds the WindowManager.LayoutParams its window was added with,
        // and y is its vertical offset. The anchor is 100 high with a top margin of 400, so y must
        // exceed its window top plus 50, that is at least 450.
        val params = menu.contentView.rootView.layoutParams as WindowManager.LayoutParams
        // its arrow, on top, may reach a little into the anchor's bottom edge
        assertTrue("menu at ${params.y}, anchor at ${location[1]}", params.y > location[1] + anchor.height / 2)
    }
}
