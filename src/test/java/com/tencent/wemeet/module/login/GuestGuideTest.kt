package com.tencent.wemeet.module.login

import android.view.ViewGroup
import android.widget.ImageView
import com.branoro.OnScreen
import com.drarezo.meeting.MeetingSdkHost
import com.tencent.wemeet.module.login.activity.GuestGuideActivity
import com.tencent.wemeet.nativecore.MeetingCore
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the messenger's start, at phone size: the guest guide the core opens shows its sign-in ways
 * and its settings button, each with a picture, and a touch on one sends that choice to the core.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeetingSdkHost.App::class, instrumentedPackages = [MeetingSdkHost.SDK_PROCESS], qualifiers = OnScreen.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
class GuestGuideTest {

    @After
    fun tearDown() = MeetingSdkHost.stop()

    @Test
    fun signInWaysAndSettingsShowAndTakeATouch() {
        val page = MeetingSdkHost.signedInPage("login", "wemeet://page/login")
        assertTrue(page is GuestGuideActivity)
        val ref = (page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as MVVMView<*>).getViewModel().nativeRef
        OnScreen.assertApart(page.window.decorView)
        for ((id, action) in listOf(R.id.btnWeChatLogin to 1212, R.id.btnWeWorkLogin to 1213, R.id.btnSSOLogin to 1210, R.id.btnSetting to 1215)) {
            val button = page.findViewById<ImageView>(id)
            assertNotNull(button.drawable)
            OnScreen.tap(button)
            assertEquals(action, MeetingCore.calls("handle").last { it.ref == ref }.id)
        }
    }
}
