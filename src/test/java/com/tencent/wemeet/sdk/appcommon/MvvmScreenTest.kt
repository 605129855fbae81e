/*
 * Builds a minimal module runtime whose config maps one route to TestActivity and supplies no
 * layouts, then checks the MVVM wiring against the scripted core. The first test creates
 * TestActivity, whose TitleView declares app view model type 7 and two property-bound functions,
 * and follows that view model through attach, binding, pushed values, a sent action and
 * destruction. The second test navigates by route, turns the core's open-page answer into an
 * intent and reads the router parameters back from the built activity. setUp resets the core
 * before loading the runtime, so the single() lookups in each test see only that test's recorded
 * calls.
 */
package com.tencent.wemeet.sdk.appcommon

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.component.MVVMActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A screen gets its view model from the core, receives the properties the core pushes and
 * sends the user's actions back with their Variant.
 */
@RunWith(RobolectricTestRunner::class)
class MvvmScreenTest {

    object TestConfig : ModuleRuntime.ModuleConfig {
        override val moduleName = "app"
        override val routerMapping = object : RouterMapping() {
            override val SCHEME_MAP: Map<String, Class<*>> = mapOf("wemeet://page/test" to TestActivity::class.java)
        }
        override val viewMapping = object : ViewMapping() {
            // An empty view mapping: this runtime provides the route only, with no layouts.
            override val viewMapping: Map<LayoutId, Int> = emptyMap()
        }
    }

    object TestRuntime : ModuleRuntime(TestConfig)

    class TitleView(context: Context) : FrameLayout(context), MVVMStatefulView {
        override val viewModelMetadata = ViewModelMetadata.ofApp(7)
        val titles = ArrayList<String>()
        var settings: Variant.Map? = null

        /**
         * 701 is given by name and 702 positionally; both forms register a binding, as the
         * bindProp check in the test expects. This one-argument form receives only the new value.
         */
        @VMProperty(name = 701)
        fun onTitle(title: String) {
            titles.add(title)
        }

        /**
         * The two-argument form receives both the new and the previous value; only the new map is
         * kept, so settings holds the latest push and stays null until the first one.
         */
        @VMProperty(702)
        fun onSettings(newValue: Variant.Map, oldValue: Variant.Map) {
            settings = newValue
        }

        /**
         * Sends action 3 with the given code and mute fixed to true; the test reads both values
         * back from the recorded handle call.
         */
        fun onJoinClicked(code: String) {
            getViewModel().handle(3, Variant.ofMap("meeting_code" to code, "mute" to true))
        }
    }

    class TestActivity : MVVMActivity() {
        lateinit var titleView: TitleView

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the AppCompat theme is in place when the
            // base activity's setup runs.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
            titleView = TitleView(this)
            setContentView(titleView)
        }
    }

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(TestRuntime)
    }

    @After
    fun tearDown() {
        TestRuntime.onModuleUnloaded()
    }

    @Test
    fun screenGetsViewModelReceivesPropertiesAndSendsActions() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        // Draining the looper lets the attach and visibility calls posted during setup reach the
        // core before they are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val view = controller.get().titleView

        // the core built a view model of the view's type and saw it attached and visible
        val vm = view.getViewModel()
        assertEquals(7, MeetingCore.viewModelType(vm.nativeRef))
        assertTrue(view.isViewModelAttached)
        // Asserting a count of exactly 1 also fails if the same view model was attached twice.
        assertEquals(1, MeetingCore.calls("attached").count { it.ref == vm.nativeRef })
        assertTrue(MeetingCore.calls("setVisible").any { it.ref == vm.nativeRef && it.id == 1 })
        // The expected ids come from TitleView's two @VMProperty annotations; the set comparison
        // ignores order and repeats.
        assertEquals(setOf(701, 702), MeetingCore.calls("bindProp").filter { it.ref == vm.nativeRef }.map { it.id }.toSet())

        // properties pushed by the core reach the bound functions, converted to their types
        MeetingCore.pushProperty(vm.nativeRef, 701, Variant.ofString("Weekly sync"))
        // The map is pushed without a looper drain, so delivery must happen during the push;
        // volume 80 comes back through getInt as an Int.
        MeetingCore.pushProperty(vm.nativeRef, 702, Variant.ofMap("mic" to false, "volume" to 80))
        assertEquals(listOf("Weekly sync"), view.titles)
        assertEquals(80, view.settings!!.getInt("volume"))

        // an action reaches the core with its Variant
        view.onJoinClicked("123456789")
        // single fails if this view model received any other handle call, so action 3 must be the
        // only one it sent.
        val action = MeetingCore.calls("handle").single { it.ref == vm.nativeRef }
        assertEquals(3, action.id)
        assertEquals("123456789", action.params.asMap().getString("meeting_code"))
        assertTrue(action.params.asMap().getBoolean("mute"))

        // leaving the screen destroys the view model in the core
        controller.pause().stop().destroy()
        // The controller runs pause, stop and destroy in lifecycle order; only after destroy are
        // the core's destroy call and the cleared attached flag checked.
        assertTrue(MeetingCore.calls("destroy").any { it.ref == vm.nativeRef })
        assertFalse(view.isViewModelAttached)
    }

    @Test
    fun routerNavigateOpensTheMappedPageWithItsParameters() {
        val answers = ArrayList<Variant.Map>()
        TestRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { answers.add(it) }
        TestRuntime.routerService.navigate("wemeet://page/test", Variant.ofMap("from" to "home"))

        // the core got the navigate call and answered with the page to open
        val call = MeetingCore.calls("call").single()
        // The call was taken with single(), which depends on setUp's reset: any call left over
        // from another test would make it fail.
        assertEquals("wemeet://page/test", call.params.asMap().getString("path"))
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // pageIntent's result is nullable; the !! fails the test if the core's answer yields no
        // intent.
        val intent = TestRuntime.pageIntent(app, answers.single())!!
        assertEquals(TestActivity::class.java.name, intent.component!!.className)
        // the page reads its router parameters from its navigator context
        val activity = Robolectric.buildActivity(TestActivity::class.java, intent).setup().get()
        // The "from" parameter passed to navigate comes back under router_params in the activity's
        // navigator context.
        assertEquals("home", activity.navigatorContext.asMap().getMap("router_params")!!.getString("from"))
    }
}
