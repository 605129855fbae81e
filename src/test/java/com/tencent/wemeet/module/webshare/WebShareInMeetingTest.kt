package com.tencent.wemeet.module.webshare

import android.view.View
import android.view.ViewGroup
import com.branoro.OnScreen
import com.tencent.wemeet.module.webshare.modules.WebShareModuleRuntime
import com.tencent.wemeet.module.webshare.view.ShareDocWebVIew
import com.tencent.wemeet.module.webshare.view.WebShareInmeetingView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingMainContainerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Web share in the in-meeting screen: the core has the web share module place its page in the
 * meeting's main container (through the module's extension view service, as the core does at
 * the module's load); the page loads the shared document's address, reports the load state and
 * the switch to the videos.
 */
@RunWith(RobolectricTestRunner::class)
class WebShareInMeetingTest {

    @Before
    fun setUp() {
        InMeetingScreenHost.start()
        MeetingCore.loadModule(WebShareModuleRuntime)
    }

    @After
    fun tearDown() {
        WebShareModuleRuntime.onModuleUnloaded()
        InMeetingScreenHost.stop()
    }

    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    private fun Service.ref() = Service::class.java.getDeclaredField("nativeRef").apply { isAccessible = true }.getLong(this)

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun webSharePageOpensInTheMeetingAndReportsItsLoad() {
        val activity = InMeetingScreenHost.open()
        val container = activity.findViewById<ViewGroup>(com.tencent.wemeet.sdk.R.id.mainContainer) as InMeetingMainContainerView
        // the core asks the web share module for its page under the meeting's container
        val service = WebShareModuleRuntime.getService(ModuleRuntime.EXTENSION_VIEW_SERVICE_TYPE)
        val parentRef = container.getTag(com.tencent.wemeet.sdk.wmp.R.id.tag_view_indirect_ref) as Long
        MeetingCore.raiseEvent(service.ref(), 0, Variant.ofMap("view_type" to "extension:web_share.web_share_layout",
            "parent_view" to parentRef, "extension_id" to "extension:web_share.web_share_layout"))
        idle()
        val viewRef = MeetingCore.calls("call").last { it.ref == service.ref() && it.id == 1 }.params.asMap().getInteger("view")
        MeetingCore.pushProperty(container.getViewModel().nativeRef, StatefulViewModel.PROP_CHILDREN_VIEW,
            Variant.ofList(listOf(Variant.ofMap("view" to viewRef, "visible" to true))))
        idle()

        val page = container.getChildAt(0) as WebShareInmeetingView
        assertSame(container, page.parent)
        assertEquals(5, MeetingCore.viewModelType(ref(page)))
        val web = page.binding.webview
        MeetingCore.pushProperty(ref(page), 315042, Variant.ofString("https://docs.example/d/1"))
        idle()
        assertEquals("https://docs.example/d/1", web.webView.url)

        // the page's view model reports a failed load: the reload view takes the page's place and
        // the share's view model hears the load state
        MeetingCore.pushProperty(ref(web), 130000, Variant.ofMap("callback_action" to 151,
            "param" to Variant.ofMap("is_loading" to false, "load_error" to true)))
        idle()
        assertEquals(View.GONE, web.webView.visibility)
        assertEquals(View.VISIBLE, (web.reloadingBtn.parent as View).visibility)
        val loadState = MeetingCore.calls("handle").last { it.ref == ref(page) && it.id == 921618 }.params.asMap()
        assertEquals(151, loadState.getInt("action"))
        web.reloadingBtn.performClick()
        assertEquals(160535, actions(ref(page)).last())

        MeetingCore.pushProperty(ref(page), 652678, Variant.ofBoolean(true))
        idle()
        // the page fills the meeting's area, the switch to the videos over its foot
        assertEquals(container.height, web.height)
        OnScreen.assertApart(page)
        page.binding.webShareSwitchVideo.performClick()
        assertEquals(948325, actions(ref(page)).last())
    }

    @Test
    fun theSwitchTipAskedForWhileTheSwitchIsHiddenShowsWithTheSwitch() {
        val container = InMeetingScreenHost.open().findViewById<ViewGroup>(com.tencent.wemeet.sdk.R.id.mainContainer) as InMeetingMainContainerView
        val service = WebShareModuleRuntime.getService(ModuleRuntime.EXTENSION_VIEW_SERVICE_TYPE)
        MeetingCore.raiseEvent(service.ref(), 0, Variant.ofMap("view_type" to "extension:web_share.web_share_layout",
            "parent_view" to container.getTag(com.tencent.wemeet.sdk.wmp.R.id.tag_view_indirect_ref) as Long, "extension_id" to "extension:web_share.web_share_layout"))
        idle()
        val viewRef = MeetingCore.calls("call").last { it.ref == service.ref() && it.id == 1 }.params.asMap().getInteger("view")
        MeetingCore.pushProperty(container.getViewModel().nativeRef, StatefulViewModel.PROP_CHILDREN_VIEW,
            Variant.ofList(listOf(Variant.ofMap("view" to viewRef, "visible" to true))))
        idle()
        val page = container.getChildAt(0) as WebShareInmeetingView
        // the tip comes while the switch is hidden (its bubble image can't be read here), then the switch shows and the tip comes again
        val tip = Variant.ofMap("WebShareInmeetingExtensionViewModelVideoModeSwitchTipsFields_kBooleanVideoModeSwitchTipsDataTipsVisible" to true,
            "WebShareInmeetingExtensionViewModelVideoModeSwitchTipsFields_kStringVideoModeSwitchTipsDataTipsText" to "Switch to videos")
        MeetingCore.pushProperty(ref(page), 652678, Variant.ofBoolean(false))
        MeetingCore.pushProperty(ref(page), 820136, tip)
        repeat(10) { Thread.sleep(50); idle() }
        MeetingCore.pushProperty(ref(page), 652678, Variant.ofBoolean(true))
        MeetingCore.pushProperty(ref(page), 820136, tip)
        idle()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true)
    }
}
