/*
 * Loads the app module into a reset MeetingCore and navigates to the announcement route. It builds
 * the activity from the intent the router event yields, then pushes the text property and checks
 * the view shows it.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home

import android.os.Looper
import android.view.ViewGroup
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.AnnouncementUpgradeView
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The announcement page opened by the core's route shows the text its view model hands it. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementPageTest {

    @Before
    fun setUp() {
        // The order matters here: the core is reset, then the module is loaded, then
        // appCommonLoaded is called.
        MeetingCore.reset()
        MeetingCore.loadModule(AppModuleRuntime)
        MeetingCore.appCommonLoaded()
        // The isRegistered check keeps initSession from running again for a session already on the
        // default EventBus.
        if (!EventBus.getDefault().isRegistered(WemeetSession)) WemeetSession.initSession()
        idle()
    }

    @After
    fun tearDown() {
        AppModuleRuntime.onModuleUnloaded()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun announcementPageShowsTheCoreText() {
        val pages = ArrayList<Variant.Map>()
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        AppModuleRuntime.routerService.navigate("wemeet://page/announcement", Variant.ofMap())
        // single() fails unless navigate raised exactly one open-page event, and !! fails when
        // pageIntent finds no intent for it.
        val intent = AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        val activity = Robolectric.buildActivity(AnnouncementActivity::class.java, intent).setup().get()
        idle()
        // The content frame's first child must be the AnnouncementUpgradeView itself; a wrapping
        // layout would fail the cast.
        val view = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AnnouncementUpgradeView
        val ref = view.getViewModel().nativeRef
        assertEquals(122, MeetingCore.viewModelType(ref))

        // The idle after the push lets the view apply the property before its text is read.
        MeetingCore.pushProperty(ref, AnnouncementUpgradeView.PROP_TEXT, Variant.ofString("Version 3.2 is out"))
        idle()
        assertEquals("Version 3.2 is out", view.text.toString())
    }
}
