package com.drarezo.push

import android.os.Bundle
import cn.jpush.android.api.CmdMessage
import com.branoro.FromStart
import com.branoro.StartExample
import com.drarezo.im.api.MIMClient
import com.drarezo.push.jpush.JPushReceiver
import com.drarezo.util.LocaleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * From the start: the application sets up the push service on the gateway, the login's IM
 * connection registers the account with the vendor client (JPush on a plain ROM), and the vendor's
 * token is bound to the account at the app's push server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class PushStartTest {

    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun theLoginBindsTheVendorTokenToTheAccountAtThePushServer() {
        FromStart.signIn("lin", "lin123")
        val app = RuntimeEnvironment.getApplication()
        // the JPush channel hands the vendor token to the app's receiver once the account registered
        FromStart.waitFor { com.drarezo.push.core.UnifiedPush.getInstance()!!.getAccount() == "lin" }
        JPushReceiver().onCommandResult(app, CmdMessage().apply {
            cmd = 10000
            extra = Bundle().apply { putString("token", "start-token"); putInt("platform", 2) }
        })
        FromStart.waitFor { server.platform.pushBindings["lin"]?.getAsJsonObject("android")?.get("token")?.asString == "start-token" }
        val binding = server.platform.pushBindings["lin"]!!
        assertEquals("JPUSH", binding.getAsJsonObject("android").get("model").asString)
        assertEquals(LocaleHelper.getLanguage(app), binding.get("lang").asString)
    }
}
