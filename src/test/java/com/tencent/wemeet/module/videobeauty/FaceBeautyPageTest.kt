package com.tencent.wemeet.module.videobeauty

import android.Manifest
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branoro.OnScreen
import com.tencent.wemeet.module.videobeauty.activity.UserFaceBeautyActivity
import com.tencent.wemeet.module.videobeauty.modules.VideoBeautyModuleRuntime
import com.tencent.wemeet.module.videobeauty.view.VideoBeautyIconView
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Beauty in the in-meeting screen: the toolbar's beauty button asks the core to open the
 * beauty page; the page gets its lists from the core as it binds them and sends the item tapped.
 * At phone size, with texts measured as on a device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = OnScreen.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceBeautyPageTest {

    @Before
    fun setUp() {
        InMeetingScreenHost.start()
        MeetingCore.loadModule(VideoBeautyModuleRuntime)
    }

    @After
    fun tearDown() {
        VideoBeautyModuleRuntime.onModuleUnloaded()
        InMeetingScreenHost.stop()
    }

    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun item(type: Int, title: String, inUse: Boolean = false) =
        Variant.ofMap("type" to type, "max_value" to 10.0, "min_value" to 0.0, "title" to title, "in_use" to inUse, "icon_path" to "")

    @Test
    fun beautyButtonOpensThePageWhereABeautyItemIsPicked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = InMeetingScreenHost.open()
        val (item) = InMeetingScreenHost.placeInToolbar(activity, VideoBeautyModuleRuntime to "extension:video_beauty")
        // the beauty button sits in the toolbar item's red-dot frame
        val button = all(item).single { it is VideoBeautyIconView }
        button.performClick()
        assertEquals(listOf(1001), actions(ref(button)))

        // the core's beauty lists, which it hands the page's view model when the page binds them
        MeetingCore.propertyAtBind(51, 100325, Variant.ofMap(
            "beauty_list" to Variant.ofList(item(0, "None", inUse = true), item(1, "Natural")),
            "filter_list" to Variant.ofList(listOf(item(0, "None", inUse = true))),
            "pendant_list" to Variant.ofList(listOf(item(0, "None", inUse = true)))))
        // the full beauty version (not the lite one)
        MeetingCore.propertyAtBind(51, 100329, Variant.ofBoolean(false))
        // the core opens the beauty page
        val pages = ArrayList<Variant.Map>()
        VideoBeautyModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        VideoBeautyModuleRuntime.routerService.navigate("wemeet://page/inmeeting/setting/facebeauty", Variant.ofMap())
        val intent = VideoBeautyModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        val page = Robolectric.buildActivity(UserFaceBeautyActivity::class.java, intent).setup().windowFocusChanged(true).get()
        idle()
        val settings = page.mActivityUserFaceBeauty
        assertEquals(51, MeetingCore.viewModelType(ref(settings)))

        val list: RecyclerView = settings.binding.inBeautyVersionWeightLayout.rvBeautyList
        list.measure(0, 0); list.layout(0, 0, 1080, 400)
        assertEquals(2, list.adapter!!.itemCount)
        val natural = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Natural", natural.findViewById<TextView>(R.id.tv_beauty_list_txt).text.toString())
        natural.findViewById<View>(R.id.clBeautyListLayout).performClick()
        val picked = MeetingCore.calls("handle").last { it.ref == ref(settings) && it.id == 20 }.params.asMap()
        assertEquals(1L, picked.getInteger("beauty_current_type"))

        // the preview: the core names the camera, the page asks for its preview and shows it
        MeetingCore.pushProperty(ref(settings), 100314, Variant.ofString("camera_front"))
        idle()
        val preview = settings.binding.glUserBeautyVideoView
        assertEquals("camera_front", preview.viewId)
        assertEquals(true, preview.isShown)
        assertEquals(0, actions(ref(settings)).last())

        // the core leaves the immersive mode: the tools box shows its level bar and list at the
        // bottom of the preview, under the header and the master switch, each apart
        MeetingCore.pushProperty(ref(settings), 100333, Variant.ofBoolean(false))
        idle()
        shadowOf(page.mainLooper).idleFor(Duration.ofSeconds(1))
        val binding = settings.binding
        val screen = Rect().also { binding.video.getGlobalVisibleRect(it) }
        for (shown in listOf(binding.headerView, binding.cbTotalSwitch, binding.inBeautyVersionWeightLayout.seekBeautyLevel,
                list.findViewHolderForAdapterPosition(1)!!.itemView)) {
            val rect = Rect()
            assertTrue(shown.isShown && shown.getGlobalVisibleRect(rect) && screen.contains(rect))
        }
        // the controls lie over the preview on purpose
        OnScreen.assertApart(page.window.decorView, R.id.video)
    }
}
