/*
 * Starts the web view screen with a URL extra, then checks what its web view loaded and which
 * cookies CookieManager holds for the page's host. The base host gets accessToken and SIAMTGT, and
 * another host gets neither.
 */
package com.drarezo.web

import android.content.Intent
import android.webkit.CookieManager
import com.drarezo.util.BuildConfigHelper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The system web view screen opens the URL it is started with; a page on the gateway is signed
 * in through the account's cookies for that host, a page on another host gets no token cookies.
 */
@RunWith(RobolectricTestRunner::class)
class SystemWebViewActivityTest {
    @Test
    fun opensTheUrlWithTheAccountCookies() {
        // A page under the configured base host, so the token cookies are expected for that host.
        val url = BuildConfigHelper.baseHost() + "news/index.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), SystemWebViewActivity::class.java)
            .putExtra(SystemWebViewActivity.EXTRA_URL, url)
        val activity = Robolectric.buildActivity(SystemWebViewActivity::class.java, intent).setup().get()

        // lastLoadedUrl from the shadow shows that the screen loaded the extra's URL unchanged.
        assertEquals(url, shadowOf(activity.binding.webView).lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie(BuildConfigHelper.baseHost())
        assertTrue(cookies.contains("accessToken="))
        assertTrue(cookies.contains("SIAMTGT="))
    }

    @Test
    fun aPageOnAnotherHostGetsNoTokenCookies() {
        val url = "http://portal.corp.test:8080/news/index.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), SystemWebViewActivity::class.java)
            .putExtra(SystemWebViewActivity.EXTRA_URL, url)
        val activity = Robolectric.buildActivity(SystemWebViewActivity::class.java, intent).setup().get()

        assertEquals(url, shadowOf(activity.binding.webView).lastLoadedUrl)
        // orEmpty is needed because getCookie returns null when the host has no cookies at all. On
        // failure, the assertion message is the cookie string.
        val cookies = CookieManager.getInstance().getCookie("http://portal.corp.test:8080").orEmpty()
        assertFalse(cookies, cookies.contains("accessToken=") || cookies.contains("SIAMTGT="))
    }
}
