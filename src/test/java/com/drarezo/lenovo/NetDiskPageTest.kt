package com.drarezo.lenovo

import android.view.View
import android.webkit.CookieManager
import com.branoro.FromStart
import com.branoro.FromStart.next
import com.branoro.FromStart.open
import com.branoro.FromStart.waitFor
import com.branoro.StartExample
import com.branoro.connect.R
import com.drarezo.im.api.MIMClient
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
    private val server get() = StartExample.HostApplication.server

    @After
    fun tearDown() {
        com.drarezo.im.disconnectIm()
        server.stop()
    }

    @Test
    fun entranceOpensTheDiskPageSignedIn() {
        val main = FromStart.signIn("lin", "lin123")
        val sessions = main.homeFragment.currentFragment as V5SessionFragment
        val entrances = sessions.headerAdapter.viewAdapter.header as HomeEntranceView
        while (shadowOf(main).nextStartedActivity != null) Unit
        entrances.findViewById<View>(R.id.iv_netdisk).performClick()

        val page = open(next(main), LenovoActivity::class.java)
        val disk = page.supportFragmentManager.findFragmentById(R.id.sd_lenovo_fragment) as LenovoFragment
        waitFor { shadowOf(disk.getWebView()).lastLoadedUrl?.startsWith(server.httpBaseUrl()) == true }
        assertTrue(shadowOf(disk.getWebView()).lastLoadedUrl.contains(page.getString(R.string.file_center_path)))
        assertTrue(CookieManager.getInstance().getCookie(server.httpBaseUrl()).contains(MucSdk.accessToken()))
    }
}
