/*
 * Runs the cross-process bridge inside one Robolectric process. RemoteViewModel and ServiceClient
 * call the ViewModelServer and ServiceServer objects directly, and MeetingCore records each core
 * call by name (buildViewModel, attached, handle, destroy, call) while letting the test push
 * properties and raise events. setUp resets MeetingCore and loads AppRuntime, and tearDown unloads
 * it and clears CROSS_PROCESS_BIND_CONDITION. Work posted to the main looper only runs when idle()
 * is called, so the tests call it after each asynchronous step.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Looper
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.NavigatorContexts
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web-process bridge. A page of another process drives a main-process view model
 * through ViewModelServer and calls main-process services through ServiceServer.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteViewModelBridgeTest {

    /**
     * A module named "app" with empty router and view mappings, so it routes no pages and maps no
     * layouts.
     */
    object AppRuntime : ModuleRuntime(object : ModuleRuntime.ModuleConfig {
        override val moduleName = "app"
        override val routerMapping = object : RouterMapping() {
            override val SCHEME_MAP: Map<String, Class<*>> = emptyMap()
        }
        override val viewMapping = object : ViewMapping() {
            override val viewMapping: Map<LayoutId, Int> = emptyMap()
        }
    })

    @Before
    fun setUp() {
        AppGlobals.init(RuntimeEnvironment.getApplication())
        // The reset comes before the load so that calls() lists only this test's calls; the
        // single() checks below depend on that.
        MeetingCore.reset()
        MeetingCore.loadModule(AppRuntime)
    }

    @After
    fun tearDown() {
        // The flag is static and the service test sets it to true, so it has to be cleared here.
        RemoteManager.CROSS_PROCESS_BIND_CONDITION = false
        AppRuntime.onModuleUnloaded()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun remotePageDrivesAMainProcessViewModel() {
        var remote: RemoteViewModel? = null
        // The callback only fires once idle() runs the posted work, which is why remote is filled
        // in through it.
        RemoteViewModel.create(ViewModelServer, 130) { remote = it }
        idle()
        val vm = remote!!
        // Exactly one buildViewModel must have been recorded. Its id is the type 130 that was
        // passed to create, and its ref identifies the main-process view model in the checks that
        // follow.
        val built = MeetingCore.calls("buildViewModel").single()
        assertEquals(130, built.id)
        val vmRef = built.ref
        assertNotNull(StatefulViewModel.fromNativeRef(vmRef))

        val navId = NavigatorContexts.addNavigatorContext(Variant.ofMap("url" to "https://example.test"))
        // attach passes the map registered under navId to the core, and that map becomes the
        // params of the "attached" call.
        vm.attach(navId)
        assertEquals("https://example.test", MeetingCore.calls("attached").single { it.ref == vmRef }.params.asMap().getString("url"))

        val titles = ArrayList<String>()
        val items = ArrayList<Map<String, Any?>>()
        // The two handlers take different parameter types, a String for 130000 and a Map for
        // 130001, and each gets the pushed variant in its own type.
        vm.bindProp(130000, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: String) {
                titles.add(value)
            }
        })
        vm.bindProp(130001, object : RemoteViewModel.PropChangeHandler {
            override fun onPropChanged(value: Map<String, Any>) {
                items.add(value)
            }
        })
        MeetingCore.pushProperty(vmRef, 130000, Variant.ofString("Docs"))
        MeetingCore.pushProperty(vmRef, 130001, Variant.ofMap("menu_id" to 8, "shown" to true))
        idle()
        assertEquals(listOf("Docs"), titles)
        assertEquals(8, items.single()["menu_id"])

        // handle reaches the core with no idle() in between, so the assertion can follow at once.
        vm.handle(14, mapOf("menu_id" to 16))
        val action = MeetingCore.calls("handle").single { it.ref == vmRef }
        assertEquals(14, action.id)
        assertEquals(16, action.params.asMap().getInt("menu_id"))

        // destroy tells the core and also removes the navigator context, so looking up navId
        // afterwards gives null.
        vm.destroy(navId)
        assertTrue(MeetingCore.calls("destroy").any { it.ref == vmRef })
        assertEquals(null, NavigatorContexts.getNavigatorContext(navId))
    }

    @Test
    fun remoteServiceCallsAndEventsReachTheMainProcessService() {
        RemoteManager.CROSS_PROCESS_BIND_CONDITION = true
        val client = ServiceClient(16, ServiceServer)
        client.call(1, mapOf("url" to "https://example.test/a"))
        idle()
        // The service's ref is taken from the last "call" entry, and its type has to match the 16
        // the client was created with.
        val serviceRef = MeetingCore.calls("call").last().ref
        assertEquals(16, MeetingCore.serviceType(serviceRef))
        assertEquals("https://example.test/a", MeetingCore.calls("call").last().params.asMap().getString("url"))

        // binder calls arrive on a binder thread; the server waits for the main thread
        val events = ArrayList<Map<String, Any?>>()
        val binderThread = Thread { client.subscribe(2) { events.add(it) } }
        binderThread.start()
        // The main looper is pumped while the thread is alive, which lets the server's wait on the
        // main thread finish; the loop ends when subscribe returns.
        while (binderThread.isAlive) {
            idle()
            Thread.sleep(5)
        }
        MeetingCore.raiseEvent(serviceRef, 2, Variant.ofMap("progress" to 50))
        idle()
        // The value is read as a Number because the test does not fix which integer width the
        // event map delivers.
        assertEquals(50, (events.single()["progress"] as Number).toInt())
    }
}
