/*
 * Exercises the in-meeting screen's toolbar under Robolectric. InMeetingScreenHost opens the
 * screen and places module extension views in its toolbar. The tests push state and properties
 * into the views' view models as the core would, then check what each view model received, using
 * actions(ref) or MeetingCore's recorded handle calls. Two tests share the screen-share path
 * through shareScreen, which leaves the capture handed to the share view model. Window checks
 * compare ShadowWindowManagerImpl's view list with a snapshot taken just before the share shows.
 * The virtual background tests load that module into the core first and unload it in finally, so a
 * failed assertion still unloads it.
 */
package com.tencent.wemeet.module.screenshare

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branoro.OnScreen
import com.tencent.wemeet.module.audio.modules.AudioModuleRuntime
import com.tencent.wemeet.module.screenshare.modules.ScreenShareModuleRuntime
import com.tencent.wemeet.module.video.modules.VideoModuleRuntime
import com.tencent.wemeet.module.videovirtualbackground.activity.UserSettingVirtualbackground
import com.tencent.wemeet.module.videovirtualbackground.modules.VideoVirtualBackgroundModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import android.widget.GridView
import org.robolectric.Robolectric
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.actions
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingScreenHost.idle
import org.junit.After
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.WindowManager
import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * In the in-meeting screen: once the media room is joined, the toolbar's mic and camera
 * buttons send their toggles to the audio and video modules' view models, and the screen-share
 * button asks for screen capture and hands the granted capture to its view model; the virtual
 * background button's page sends the background picked. The share shows the floating window,
 * which the meeting's end closes.
 */
@RunWith(RobolectricTestRunner::class)
class InMeetingMediaButtonsTest {

    @Before
    fun setUp() = InMeetingScreenHost.start()

    @After
    fun tearDown() = InMeetingScreenHost.stop()

    /**
     * Every toolbar extension here is an MVVMView, and the cast fails for any other view. The
     * native ref returned is the key that actions and handle calls are filtered by.
     */
    private fun ref(view: View) = (view as MVVMView<*>).getViewModel().nativeRef

    /**
     * Depth-first list of root and all of its descendants, with each parent before its children.
     */
    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The share button, the sheet's screen sharing and the device's consent, as the user gives them. */
    private fun shareScreen(activity: Activity, share: View) {
        val app = RuntimeEnvironment.getApplication()
        // the device's screen-capture consent page, which the share button checks for
        val consent = ComponentName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(consent)
        // Registers a MAIN intent filter on the activity so that intent queries resolve it, which
        // being present alone would not give.
        shadowOf(app.packageManager).addIntentFilterForActivity(consent, IntentFilter(Intent.ACTION_MAIN))
        // Both grants are made before the click, so the flow below runs with them already in
        // place.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)

        share.performClick()
        // The click's latest action to the share view model is 1001. The sheet appears only after
        // the core answers with property 1001.
        assertEquals(1001, actions(ref(share)).last())
        // the core offers the share sheet; the user picks screen sharing
        MeetingCore.pushProperty(ref(share), 1001, Variant.ofMap("enable" to true))
        idle()
        // The sheet is the latest dialog, and its decor view is searched for the item whose text
        // is the screen-share string.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        val screen = app.getString(com.tencent.wemeet.module.base.R.string.wm_in_meeting_bottom_panel_screen_share)
        var item: View? = all(sheet).first { it is TextView && it.text.toString() == screen }
        // The text view itself may have no click listener, so the loop walks up the parents to the
        // first one that has one. The !! fails if no such view exists up to the root.
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        idle()
        val consentRequest = shadowOf(activity).nextStartedActivityForResult
        // Picking screen sharing starts an activity for result with request code 10002;
        // receiveResult below matches that request by its intent.
        assertEquals(10002, consentRequest.requestCode)

        // consent given: the screen hands the capture to the share button's view model
        shadowOf(activity).receiveResult(consentRequest.intent, Activity.RESULT_OK, Intent())
        idle()
        // After consent, the share view model's last three actions are 1001, 1000 and 1009, in
        // that order.
        assertEquals(listOf(1001, 1000, 1009), actions(ref(share)).takeLast(3))
    }

    @Test
    fun mediaButtonsReachTheirModulesAndScreenShareStartsCapture() {
        val app = RuntimeEnvironment.getApplication()
        val activity = InMeetingScreenHost.open()
        // placeInToolbar returns the placed views in argument order, so mic, camera and share are
        // destructured by position.
        val (mic, camera, share) = InMeetingScreenHost.placeInToolbar(activity,
            AudioModuleRuntime to "extension:audio", VideoModuleRuntime to "extension:video",
            ScreenShareModuleRuntime to "extension:screen_share")
        assertEquals(1, MeetingCore.viewModelType(ref(mic)))
        assertEquals(1, MeetingCore.viewModelType(ref(camera)))
        assertEquals(2, MeetingCore.viewModelType(ref(share)))

        // before the media room is joined the buttons do nothing
        camera.performClick()
        assertEquals(emptyList<Int>(), actions(ref(camera)))
        // Pushing state 8 to the root view's view model is the only change between the two camera
        // clicks, and after it the same click records 1000.
        MeetingCore.pushState(ref(activity.mInMeetingRootView), Variant.ofMap("state" to 8))
        idle()

        // The mic's click target is its inner llInMeetingBottomMicNormal view, not the extension's
        // root.
        mic.findViewById<View>(com.tencent.wemeet.module.audio.R.id.llInMeetingBottomMicNormal).performClick()
        assertEquals(1000, actions(ref(mic)).last())
        camera.performClick()
        // Exactly one action is recorded, so the click made before state 8 left nothing behind.
        assertEquals(listOf(1000), actions(ref(camera)))

        shareScreen(activity, share)

        // The screen's in-meeting service (started with the screen) shows the floating window while the
        // screen is shared; the core's dispose of the meeting closes it and stops the service
        ModuleBase.inMeetingForegroundServiceCtrl = InMeetingForegroundService // as the SDK's start sets it
        // Drains started services until it reaches the foreground service's intent.
        // generateSequence stops at the first null, and first throws if that happens before a
        // match.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == InMeetingForegroundService::class.java.name }
        // Builds the service from that same intent and delivers one start command, so it runs as
        // the screen started it.
        val service = Robolectric.buildService(InMeetingForegroundService::class.java, started).create().startCommand(0, 1)
        // A lambda, so each call reads the window manager's views as they are at that moment.
        val windows = { (shadowOf(app.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views }
        val before = windows()
        MeetingCore.pushProperty(ref(share), 1007, Variant.ofMap("screen_on" to true, "text" to "Stop sharing", "share_audio_visible" to false))
        idle()
        // Only the new windows: removing the snapshot taken before property 1007 leaves the two
        // views the share added.
        val floating = windows() - before.toSet()
        assertEquals(2, floating.size)
        // Property 240510 set to true on the toolbar's view model is the push that follows
        // sharing; after it neither floating view remains, and the service has stopped itself.
        MeetingCore.pushProperty(activity.mInMeetingRootView.binding.rlInMeetingToolBar.getViewModel().nativeRef, 240510, Variant.ofBoolean(true))
        idle()
        assertEquals(emptyList<View>(), floating.filter { it in windows() })
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // Ends the lifecycle that buildService began.
        service.destroy()
    }

    /** The toolbar's background button; the core opens the background page it asks for. */
    private fun openBackgroundPage(): UserSettingVirtualbackground {
        val activity = InMeetingScreenHost.open()
        val (button) = InMeetingScreenHost.placeInToolbar(activity,
            VideoVirtualBackgroundModuleRuntime to "extension:video_virtual_background")
        button.performClick()
        // Exactly one action, 1000. The page is then opened below by navigating, as the core
        // would.
        assertEquals(listOf(1000), actions(ref(button)))

        val pages = ArrayList<Variant.Map>()
        // Subscribes before navigating so the open-page event is collected; pages.single() then
        // requires that exactly one was raised.
        VideoVirtualBackgroundModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        VideoVirtualBackgroundModuleRuntime.routerService.navigate("wemeet://page/inmeeting/setting/backgroundblur", Variant.ofMap())
        val intent = VideoVirtualBackgroundModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
        // windowFocusChanged(true) gives the page the window focus that a shown activity receives.
        val page = Robolectric.buildActivity(UserSettingVirtualbackground::class.java, intent).setup().windowFocusChanged(true).get()
        idle()
        return page
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    fun virtualBackgroundButtonOpensThePageWhereBlurIsPicked() {
        // Loads the module into the core before its page is built; the finally below unloads it
        // even if an assertion fails.
        MeetingCore.loadModule(VideoVirtualBackgroundModuleRuntime)
        try {
            val page = openBackgroundPage()
            val settings = page.mActivityUserFaceBeauty
            assertEquals(3, MeetingCore.viewModelType(ref(settings)))
            // Three backgrounds: None selected, Blur, and a type 8 entry without text. The grid
            // needs one cell for each.
            MeetingCore.pushProperty(ref(settings), 100404, Variant.ofList(
                Variant.ofMap("is_selected" to true, "type" to 0, "text" to "None", "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 1, "text" to "Blur", "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 8, "path" to "")))
            idle()
            val grid = page.findViewById<GridView>(com.tencent.wemeet.module.virtualbk.R.id.grid)
            assertEquals(3, grid.adapter.count)
            // at phone size the back button, the mirror switch and the backgrounds lie apart over the preview
            assertTrue(grid.isShown && grid.childCount == 3)
            OnScreen.assertApart(page.window.decorView)
            // getView(1) builds the Blur cell fresh from the adapter, and the click goes to that
            // cell.
            grid.adapter.getView(1, null, grid).performClick()
            val picked = MeetingCore.calls("handle").last { it.ref == ref(settings) && it.id == 1 }.params.asMap()
            assertEquals(1, picked.getInt("type"))
            // Handle id 1 carries the pick. Type 1 is Blur's type and index 1 is its position;
            // both are 1 because Blur sits second and has type 1.
            assertEquals(1, picked.getInt("index"))
        } finally {
            VideoVirtualBackgroundModuleRuntime.onModuleUnloaded()
        }
    }

    @Test
    fun addPictureItemHandsThePickedPictureToTheCore() {
        MeetingCore.loadModule(VideoVirtualBackgroundModuleRuntime)
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val page = openBackgroundPage()
            val settings = page.mActivityUserFaceBeauty
            MeetingCore.pushProperty(ref(settings), 100404, Variant.ofList(
                Variant.ofMap("is_selected" to true, "type" to 0, "text" to "None", "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 1, "text" to "Blur", "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 8, "path" to "")))
            idle()
            val grid = page.findViewById<GridView>(com.tencent.wemeet.module.virtualbk.R.id.grid)
            // Position 2 is the type 8 entry, and clicking it starts an ACTION_PICK for result
            // with SELECT_PHOTOS.
            grid.adapter.getView(2, null, grid).performClick()
            idle()
            val pick = shadowOf(page).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            assertEquals(UserSettingVirtualbackground.SELECT_PHOTOS, pick.requestCode)

            // A one-byte file in the cache dir gives the result a real path to hand over.
            val picture = File(app.cacheDir, "beach.jpg").apply { writeBytes(ByteArray(1)) }
            shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            val added = MeetingCore.calls("handle").last { it.ref == ref(settings) && it.id == 0 }.params.asMap()
            assertEquals(4, added.getInt("type"))
            assertEquals(picture.path, added.getString("path"))
            // Handle id 0 adds the picture as type 4, with its path, selected, at index 3: the
            // position after the three pushed entries at 0, 1 and 2.
            assertEquals(3, added.getInt("index"))
            assertTrue(added.getBoolean("is_selected"))
        } finally {
            VideoVirtualBackgroundModuleRuntime.onModuleUnloaded()
        }
    }

    @Test
    fun addPictureEntryIsNeverDeletedAndAnAddedPictureIs() {
        MeetingCore.loadModule(VideoVirtualBackgroundModuleRuntime)
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val page = openBackgroundPage()
            val settings = page.mActivityUserFaceBeauty
            // List shape: five fixed entries (None, Blur and three of type 2), then each picture
            // as type 4 with only the last one selected, then the type 8 entry. With one picture
            // the type 8 entry sits at 6; with two it moves to 7.
            fun backgrounds(vararg pictures: String) = Variant.ofList(listOf(
                Variant.ofMap("is_selected" to false, "type" to 0, "text" to "None", "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 1, "text" to "Blur", "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 2, "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 2, "path" to ""),
                Variant.ofMap("is_selected" to false, "type" to 2, "path" to "")) +
                pictures.mapIndexed { i, p -> Variant.ofMap("is_selected" to (i == pictures.size - 1), "type" to 4, "path" to p) } +
                listOf(Variant.ofMap("is_selected" to false, "type" to 8, "path" to "")))
            MeetingCore.pushProperty(ref(settings), 100404, backgrounds("beach.jpg"))
            idle()
            val grid = page.findViewById<GridView>(com.tencent.wemeet.module.virtualbk.R.id.grid)
            val delete = page.findViewById<View>(com.tencent.wemeet.module.virtualbk.R.id.userSelectPannelDel)
            // Position 5 is beach.jpg, an added picture, and selecting it shows the delete button.
            grid.adapter.getView(5, null, grid).performClick()
            assertEquals(View.VISIBLE, delete.visibility)
            // the user opens the picker and comes back without a picture: the add entry cannot be deleted
            grid.adapter.getView(6, null, grid).performClick()
            idle()
            // The result is RESULT_CANCELED with no data; the delete button ends up INVISIBLE
            // rather than GONE.
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
            assertEquals(View.INVISIBLE, delete.visibility)

            // a picked picture takes the add entry's place, selected; delete removes that picture
            grid.adapter.getView(6, null, grid).performClick()
            idle()
            val picture = File(app.cacheDir, "hill.jpg").apply { writeBytes(ByteArray(1)) }
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            // The core answers with the two-picture list: hill.jpg at index 6, selected because it
            // is the last picture, and the type 8 entry moved to 7.
            MeetingCore.pushProperty(ref(settings), 100404, backgrounds("beach.jpg", picture.path))
            idle()
            assertEquals(View.VISIBLE, delete.visibility)
            delete.performClick()
            val removed = MeetingCore.calls("handle").last { it.ref == ref(settings) && it.id == 2 }.params.asMap()
            // Delete sends handle id 2 for the selected picture at index 6, which is hill.jpg's
            // position in the two-picture list.
            assertEquals(6, removed.getInt("index"))
            assertEquals(picture.path, removed.getString("path"))
        } finally {
            VideoVirtualBackgroundModuleRuntime.onModuleUnloaded()
        }
    }

    @Test
    fun shareButtonWhileSharingStopsTheShareAndClosesTheFloatingWindow() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the screen opens, whereas the first test sets it only after sharing.
        ModuleBase.inMeetingForegroundServiceCtrl = InMeetingForegroundService
        val activity = InMeetingScreenHost.open()
        val (share) = InMeetingScreenHost.placeInToolbar(activity, ScreenShareModuleRuntime to "extension:screen_share")
        MeetingCore.pushState(ref(activity.mInMeetingRootView), Variant.ofMap("state" to 8))
        idle()
        shareScreen(activity, share)
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == InMeetingForegroundService::class.java.name }
        val service = Robolectric.buildService(InMeetingForegroundService::class.java, started).create().startCommand(0, 1)
        // The try/finally destroys the service even if an assertion fails.
        try {
            val windows = { (shadowOf(app.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views }
            val before = windows()
            // the core reports the screen shared: the button turns to stop, the floating window shows
            MeetingCore.pushProperty(ref(share), 1007, Variant.ofMap("screen_on" to true, "text" to "Stop sharing", "share_audio_visible" to false))
            idle()
            val floating = windows() - before.toSet()
            assertEquals(2, floating.size)

            share.performClick()
            // A click while sharing again sends 1001 and waits for the core's property 1001
            // answer.
            assertEquals(1001, actions(ref(share)).last())
            MeetingCore.pushProperty(ref(share), 1001, Variant.ofMap("enable" to true))
            idle()
            val stop = MeetingCore.calls("handle").last { it.ref == ref(share) }
            assertEquals(1000, stop.id)
            assertEquals(false, stop.params.asMap().getBoolean("enable"))
            // This time the answer makes the view model's last handle call 1000, with enable false
            // and floating false.
            assertEquals(false, stop.params.asMap().getBoolean("floating"))
            // Both floating views are gone right after the stop, before the core reports screen_on
            // false.
            assertEquals(emptyList<View>(), floating.filter { it in windows() })
            MeetingCore.pushProperty(ref(share), 1007, Variant.ofMap("screen_on" to false, "text" to "Share screen"))
            idle()
            // The share view is a TextView whose label follows property 1007's text, so the core's
            // screen_on false push resets it.
            assertEquals("Share screen", (share as TextView).text.toString())
        } finally {
            service.destroy()
        }
    }
}
