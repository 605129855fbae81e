/*
 * Signs in from the launcher, taps the net-disk entrance on the conversation tab and checks that
 * the disk page's web view loads from the stub gateway. The loaded URL must contain the
 * file-center path, and the cookie for the gateway must carry the account's access token. The stub
 * server belongs to StartExample.HostApplication, set by @Config, and a message is seeded before
 * sign-in so the conversation tab has content to list. tearDown disconnects IM and stops that
 * server.
 */
package com.drarezo.lenovo

import android.view.View
import android.webkit.CookieManager
import com.branoro.FromStart
import com.branoro.FromStart.next
import com.branoro.FromStart.open
import com.branoro.FromStart.waitFor
import com.branoro.OnScreen
import com.branoro.StartExample
import com.branoro.connect.R
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.lenovo.activity.LenovoActivity
import com.drarezo.lenovo.fragment.LenovoFragment
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.fragment.V5SessionFragment
import com.drarezo.session.widget.HomeEntranceView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the launcher: the conversation tab's net-disk entrance opens the disk page, which the
 * container loads from the gateway signed in with the account's cookies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartExample.HostApplication::class)
class NetDiskPageTest {
    /**
     * This is a getter, so each access reads the server from the host application instead of
     * keeping a copy.
     */
    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    @Config(qualifiers = OnScreen.PHONE)
    fun entranceOpensTheDiskPageSignedIn() {
        // a message waiting for the user: the conversation tab lists it under its entrances
        server.messages.add(com.google.gson.JsonObject().apply {
            // The session id comes from the same call the client uses, so the seeded message falls
            // into the chat between "lin" and "bob".
            addProperty("mid", "m-hi"); addProperty("sId", ChatSessionManager.getInstance().getChatSid("lin", "bob"))
            addProperty("fId", "bob"); addProperty("toId", "lin"); addProperty("type", 1); addProperty("subType", 101)
            addProperty("body", "hi"); addProperty("timestamp", System.currentTimeMillis())
        })
        // signIn returns the main activity after the sign-in.
        val main = FromStart.signIn("lin", "lin123")
        val sessions = main.homeFragment.currentFragment as V5SessionFragment
        val entrances = sessions.headerAdapter.viewAdapter.header as HomeEntranceView
        // The entrance is tapped only once it is actually shown.
        waitFor { entrances.findViewById<View>(R.id.iv_netdisk).isShown }
        // Each call pops one started activity, so the loop drains the ones that sign-in started.
        // next(main) then returns the activity the tap starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        OnScreen.tap(entrances.findViewById<View>(R.id.iv_netdisk))

        // The tap must start LenovoActivity, which open then runs.
        val page = open(next(main), LenovoActivity::class.java)
        val disk = page.supportFragmentManager.findFragmentById(R.id.sd_lenovo_fragment) as LenovoFragment
        // The wait ends once the web view's last loaded URL starts with the stub's base URL.
        waitFor { shadowOf(disk.getWebView()).lastLoadedUrl?.startsWith(server.httpBaseUrl()) == true }
        assertTrue(shadowOf(disk.getWebView()).lastLoadedUrl.contains(page.getString(R.string.file_center_path)))
        // The account's access token has to be among the gateway's cookies, so the page is loaded
        // signed in.
        assertTrue(CookieManager.getInstance().getCookie(server.httpBaseUrl()).contains(MucSdk.accessToken()))
    }
}
