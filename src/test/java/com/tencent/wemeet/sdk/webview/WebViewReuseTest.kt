/*
 * Covers three parts of the web page stack. The first is the reuse pool, filled by PreloadIdleTask
 * and drained by ReuseWebView.acquire. The second is the wv_ui_style query parameter decoded by
 * CookieUtil, and the third is the JavaScript call strings built by JavaCallJSMgr.
 */
package com.tencent.wemeet.sdk.webview

import android.app.Activity
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A web page takes its web view from the reuse pool (one prepared while idle after the last page,
 * else a new one), puts it into its frame and hears the page's events; the page style comes from
 * the URL.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewReuseTest {

    /**
     * The activity also acts as the web view listener, and each load start appends its url so the
     * test can see the page's events arrive.
     */
    class PageActivity : Activity(), WebViewBase.Listener {
        val loads = ArrayList<String>()
        override fun onLoadUrlStart(url: String) {
            loads.add(url)
        }
    }

    @Test
    fun aPageTakesThePreparedWebViewThenANewOne() {
        val page = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        val container = WebViewContainer(page)

        // The second run adds nothing, so the pool size stays at 1.
        PreloadIdleTask().run()
        PreloadIdleTask().run()
        assertEquals(1, ReuseWebView.sPoolSize)

        // The first acquire takes the pooled view, flagged FLAG_CACHE, and empties the pool. The
        // next acquire has to build a new view, flagged FLAG_NEW.
        val cached = ReuseWebView.acquire(page)!!
        assertEquals(ReuseWebView.FLAG_CACHE, cached.flag)
        assertEquals(0, ReuseWebView.sPoolSize)
        assertEquals(ReuseWebView.FLAG_NEW, ReuseWebView.acquire(page)!!.flag)

        // webView is assigned to the container before initWebView runs. Afterwards the view sits
        // in the container's webParentContainer and its load starts reach the activity.
        container.webView = cached
        cached.initWebView()
        assertSame(container.binding.webParentContainer, cached.parent)
        cached.loadUrl("https://meeting.example/page")
        assertEquals(listOf("https://meeting.example/page"), page.loads)

        // removeAllChilds detaches the view and also clears the container's webView reference.
        container.removeAllChilds()
        assertNull(container.webView)
        assertEquals(0, container.childCount)
    }

    @Test
    fun thePageStyleComesFromTheUrl() {
        val style = Uri.encode("{\"hide_progress\":1}")
        // The style is JSON, url-encoded into wv_ui_style. Numbers decode as Long, and a missing
        // or non-JSON value gives null.
        assertEquals(1L, CookieUtil.decodeUrlParams("https://meeting.example/p?wv_ui_style=$style")!!["hide_progress"])
        assertNull(CookieUtil.decodeUrlParams("https://meeting.example/p"))
        assertNull(CookieUtil.decodeUrlParams("https://meeting.example/p?wv_ui_style=broken"))
    }

    @Test
    fun scriptsCallThePageWithJsonArguments() {
        // Arguments are JSON-encoded: the string is quoted with its inner quote escaped, 3 stays
        // bare, and null is written as null.
        assertEquals("UpdateToken(\"a\\\"b\",3,null)", JavaCallJSMgr.wrapJCallJS("UpdateToken", "a\"b", 3, null))
        assertTrue(JavaCallJSMgr.wrapBaseJCallJS("7", "cb", false).startsWith("cb(\"7\",{\"result\":1"))
    }
}
