package com.drarezo.web

import android.content.Intent
import android.webkit.CookieManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The system web view screen opens the URL it is started with, signed in through the
 * account's cookies for that host.
 */
@RunWith(RobolectricTestRunner::class)
class SystemWebViewActivityTest {
    @Test
    fun opensTheUrlWithTheAccountCookies() {
        val url = "http://portal.corp.test:8080/news/index.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), SystemWebViewActivity::class.java)
            .putExtra(SystemWebViewActivity.EXTRA_URL, url)
        val activity = Robolectric.buildActivity(SystemWebViewActivity::class.java, intent).setup().get()

        assertEquals(url, shadowOf(activity.binding.webView).lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie("http://portal.corp.test:8080")
        assertTrue(cookies.contains("accessToken="))
        assertTrue(cookies.contains("SIAMTGT="))
    }
}
