package com.drarezo.me

import android.os.Looper
import com.branoro.StartExample
import com.branoro.bean.ConfigBean
import com.branoro.common.sdk.util.URL
import com.drarezo.im.api.MIMClient
import com.drarezo.me.activity.MyQrCodeActivity
import com.drarezo.me.activity.V5MeActivity
import com.drarezo.muc.api.MucSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * P6.3 my info (the me tab's profile screen) against the replacement server: it shows the signed-in
 * user as the organisation serves them and opens the user's QR code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class MyInfoTest {

    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        MIMClient.disconnect()
        server.stop()
    }

    @Test
    fun myInfoShowsTheSignedInUserAndOpensMyQrCode() {
        server.addUser("demo", "demo123", "10001", "Demo User")
        ConfigBean.getInstance().config("sys_version_code", URL.APP_BUILD)
        MucSdk.getInstance().handlerResultListener(MucSdk.getInstance().pwdLogin("demo", "demo123").blockingFirst())
        waitFor { MucSdk.canLogin() }

        val me = Robolectric.buildActivity(V5MeActivity::class.java).setup().get()
        // the name is looked up off the main thread and shown after the account
        waitFor { me.mBinding.myInfoAccount.text.toString() == "demo" && me.mBinding.myInfoName.text.toString() == "Demo User" }

        me.mBinding.qrcode.performClick()
        val intent = shadowOf(me).nextStartedActivity
        assertEquals(MyQrCodeActivity::class.java.name, intent.component!!.className)
        assertEquals("demo", intent.getStringExtra("uid"))
        val qrCode = Robolectric.buildActivity(MyQrCodeActivity::class.java, intent).setup().get()
        assertNotNull(qrCode.binding.qrcode.drawable)
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.nanoTime() > end) throw AssertionError("condition not met")
            Thread.sleep(20)
        }
    }
}
