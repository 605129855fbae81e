/*
 * Supplies the WebViewClient for SystemWebViewActivity. It logs page start, finish, errors and
 * redirect loops, then defers to the default handling. Any SSL error cancels the load. Both
 * shouldOverrideUrlLoading overloads return true for URLs ending in one fixed file name, which
 * keeps the WebView from navigating to them.
 */
package com.drarezo.web

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drarezo.log.MLog

class SystemWebViewClient2 : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        MLog.i("onPageFinished")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        MLog.i("onPageStarted")
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        MLog.i("onReceivedError")
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Cancels without calling super, so a certificate error never lets the page load.
        handler?.cancel()
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        MLog.i("onTooManyRedirects")
        super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        // Returning true marks the URL as handled, so the WebView loads nothing for it.
        if (url != null && (url.endsWith("688093556.gif"))) {
            return true
        }
        MLog.i("shouldOverrideUrlLoading request url: $url")
        return super.shouldOverrideUrlLoading(view, request)
    }


    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {

        super.onReceivedError(view, request, error)
    }

    /**
     * Platform versions before API 24 call this String overload, so it repeats the same filter.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && (url.endsWith("688093556.gif"))) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
