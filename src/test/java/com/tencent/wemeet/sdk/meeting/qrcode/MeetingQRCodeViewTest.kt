/*
 * Drives the meeting QR code page under Robolectric against a scripted core. A route intent opens
 * the activity, the test counts the view model's recorded "handle" calls to the core, and states
 * pushed back decide what the page shows. setUp must load the app module and start the session
 * before any page opens, and tearDown unloads the module after each test. The bitmap on the page
 * is decoded with ZXing to check that it carries the pushed link.
 */
package com.tencent.wemeet.sdk.meeting.qrcode

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.WemeetSession
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.modules.AppModuleRuntime
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog

/**
 * The meeting QR code page opened by the core's route asks for its meeting's code; a failed
 * load shows the reload page, whose button asks again; the meeting's link comes back as a QR code,
 * and the header's share button then opens the share menu.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingQRCodeViewTest {

    @Before
    fun setUp() {
        MeetingCore.reset()
        MeetingCore.loadModule(AppModuleRuntime)
        MeetingCore.appCommonLoaded()
        // EventBus throws if the same subscriber registers twice, so the session is only set up
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(WemeetSession)) WemeetSession.initSession()
        // Runs the main-looper tasks queued during setup before a test builds its activity.
        idle()
    }

    @After
    fun tearDown() {
        // Unloads the module so that the next test's setUp loads it again.
        AppModuleRuntime.onModuleUnloaded()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Subscribes a fresh list for this navigation only. single() fails the test if the route
     * opened no page or more than one.
     */
    private fun route(path: String, params: Variant.Map): Intent {
        val pages = ArrayList<Variant.Map>()
        AppModuleRuntime.routerService.subscribe(ModuleRuntime.ROUTER_EVENT_OPEN_PAGE) { pages.add(it) }
        AppModuleRuntime.routerService.navigate(path, params)
        return AppModuleRuntime.pageIntent(RuntimeEnvironment.getApplication(), pages.single())!!
    }

    /**
     * Builds the loaded-meeting state with the fields the page reads. Only the link varies, and it
     * becomes the QR code's content.
     */
    private fun meetingData(link: String) = Variant.ofMap("state" to 438317, "data" to Variant.ofMap(
        "MeetingQrcodeShareStateDataUpdateFields_kStringSubject" to "Weekly sync",
        "MeetingQrcodeShareStateDataUpdateFields_kStringFormattedMeetingCode" to "123 456 789",
        "MeetingQrcodeShareStateDataUpdateFields_kStringFormattedStartTime" to "10:00",
        "MeetingQrcodeShareStateDataUpdateFields_kStringFormattedEndTime" to "11:00",
        "MeetingQrcodeShareStateDataUpdateFields_kStringDuration" to "1 h",
        "MeetingQrcodeShareStateDataUpdateFields_kStringFormattedStartDate" to "2026-12-17",
        "MeetingQrcodeShareStateDataUpdateFields_kStringFormattedEndDate" to "2026-12-17",
        "MeetingQrcodeShareStateDataUpdateFields_kStringTimezone" to "UTC",
        "MeetingQrcodeShareStateDataUpdateFields_kStringScanAlert" to "Scan to join",
        "MeetingQrcodeShareStateDataUpdateFields_kStringMeetingUrl" to link,
        "MeetingQrcodeShareStateDataUpdateFields_kBooleanIsPmi" to false))

    @Test
    fun qrCodePageShowsTheMeetingLinkAsACode() {
        val activity = Robolectric.buildActivity(MeetingQRCodeActivity::class.java,
            route("wemeet://page/meeting_qrcode", Variant.ofMap("meeting_id" to 77L))).setup().get()
        idle()
        val view = activity.findViewById<MeetingQRCodeView>(R.id.meetingQRCodeView)
        val ref = view.getViewModel().nativeRef
        assertEquals(173, MeetingCore.viewModelType(ref))
        // Matches the meeting-code query on this view model. The count goes from 1 after opening
        // to 2 after the reload tap.
        fun queries() = MeetingCore.calls("handle").filter { it.ref == ref && it.id == 1052605 }
        // The route's meeting_id of 77 must reach the query under the core's own field name.
        assertEquals(77L, queries().single().params.asMap().getInteger("MeetingQrcodeShareQueryByIdFields_kIntegerMeetingId"))

        // a failed load: the reload page, whose button asks the core again
        MeetingCore.pushState(ref, Variant.ofMap("state" to 203374))
        assertEquals(View.VISIBLE, view.binding.qrCodeFailedPage.visibility)
        // The reload button must send a second query instead of reusing the first.
        view.binding.reloadQrCode.performClick()
        assertEquals(2, queries().size)

        val link = "wemeet://page/join?meeting_code=123456789"
        MeetingCore.pushState(ref, meetingData(link))
        idle()
        // A loaded state switches the two panes, hiding the failed page with INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, view.binding.qrCodePic.visibility)
        assertEquals(View.INVISIBLE, view.binding.qrCodeFailedPage.visibility)
        assertEquals("123 456 789", view.binding.qrCodeMeetCode.text.toString())
        // the code on the page reads back as the meeting's link
        val bitmap = (view.binding.qrCodePicContent.drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with the bitmap's width as stride, which is the
        // layout RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer thresholds the pixels to black and white. decode throws if it finds no
        // code, and that fails the test.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(link, read.text)
    }

    /** Once the code is shown, the header's share button opens the share menu, which the view model hears of. */
    @Test
    fun shareButtonOpensTheShareMenuForALoadedCode() {
        val activity = Robolectric.buildActivity(MeetingQRCodeActivity::class.java,
            route("wemeet://page/meeting_qrcode", Variant.ofMap("meeting_id" to 77L))).setup().get()
        idle()
        val view = activity.findViewById<MeetingQRCodeView>(R.id.meetingQRCodeView)
        val ref = view.getViewModel().nativeRef
        // The share button is tapped only after a loaded state, as the test name requires.
        MeetingCore.pushState(ref, meetingData("wemeet://page/join?meeting_code=123456789"))
        idle()
        view.binding.headerView.ivRight.performClick()
        // Lets the dialog's show run before checking it.
        idle()
        // Exactly one 644815 call is expected, so one tap must not notify the view model twice.
        assertEquals(1, MeetingCore.calls("handle").count { it.ref == ref && it.id == 644815 })
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
