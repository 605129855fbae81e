package com.tencent.wemeet.sdk.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The meeting SDK's web view: it reports page events to its [listener] (the web activity), runs
 * the page's scripts, keeps the user agent the core hands over and lets the page open only the
 * URL schemes the core allows (besides http and https).
 */
open class WebViewBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /** What the web activity hears of the page. */
    interface Listener {
        fun onPageStart(view: WebView?, url: String?, favicon: Bitmap?) {}
        fun onPageFinish(view: WebView?) {}
        fun onReceiveError(view: WebView, request: com.tencent.smtt.export.external.interfaces.WebResourceRequest,
                           error: com.tencent.smtt.export.external.interfaces.WebResourceError) {}
        fun onLoadUrlStart(url: String) {}
        fun onUrlOverrideLoading() {}
        fun onProgressChanged(curProgress: Int) {}
        fun onReceivedTitle(title: String) {}
        fun onShowCustomView(xView: View?, cb: com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback?) {}
        fun onHideCustomView() {}
        fun onLoadStatistic(url: String, startTime: Long) {}
    }

    /** ReuseWebView.FLAG_NEW or FLAG_CACHE. */
    var flag: Int = 0

    var listener: Listener? = null

    private var urlSchemeAllowList: List<String> = emptyList()

    private var loadStartTime = 0L

    val currentUserAgent: String
        get() = systemWebView.settings.userAgentString ?: ""

    fun setNewUserAgent(userAgent: String) {
        systemWebView.settings.userAgentString = userAgent
    }

    fun setUrlSchemeAllowList(schemes: List<String>) {
        urlSchemeAllowList = schemes
    }

    private var localBlockListedUrls: List<String> = emptyList()
    private var windowOpenBlockListedUrls: List<String> = emptyList()

    /** Pages (URL prefixes) the page may not navigate to. */
    fun setLocalBlockListedUrls(urls: List<String>) {
        localBlockListedUrls = urls
    }

    /**
     * Pages (URL prefixes) the page may not open as a new window; windows open in this view, so
     * they are held back like navigations.
     */
    fun setWindowOpenBlockListedUrls(urls: List<String>) {
        windowOpenBlockListedUrls = urls
    }

    /** Settings and clients; the listener is the hosting activity when it listens. */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        if (listener == null) {
            var ctx: Context? = context
            while (ctx is android.content.ContextWrapper && ctx !is Listener) {
                ctx = ctx.baseContext
            }
            listener = ctx as? Listener
        }
        systemWebView.settings.javaScriptEnabled = true
        systemWebView.settings.domStorageEnabled = true
        systemWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageStart(this@WebViewBase, url, favicon)
            }

            override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                listener?.onPageFinish(this@WebViewBase)
            }

            override fun onReceivedError(view: android.webkit.WebView?, request: WebResourceRequest, error: WebResourceError) {
                listener?.onReceiveError(this@WebViewBase, object : com.tencent.smtt.export.external.interfaces.WebResourceRequest {
                    override fun getUrl(): Uri = request.url
                    override fun isForMainFrame(): Boolean = request.isForMainFrame
                }, object : com.tencent.smtt.export.external.interfaces.WebResourceError {
                    override fun getErrorCode(): Int = error.errorCode
                    override fun getDescription(): CharSequence = error.description
                })
            }

            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme ?: return true
                if (scheme == "http" || scheme == "https") {
                    val url = request.url.toString()
                    if ((localBlockListedUrls + windowOpenBlockListedUrls).any { it.isNotEmpty() && url.startsWith(it) }) {
                        LoggerHolder.log(4, LogTag.DEFAULT.name, "blocked url $url", null, "unknown_file", "unknown_method", 0)
                        return true
                    }
                    listener?.onUrlOverrideLoading()
                    return false
                }
                // Another scheme opens only when the core allows it.
                LoggerHolder.log(6, LogTag.DEFAULT.name, "url scheme $scheme allowed: ${scheme in urlSchemeAllowList}", null, "unknown_file", "unknown_method", 0)
                if (scheme in urlSchemeAllowList) {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: ActivityNotFoundException) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "no activity for url scheme $scheme", null, "unknown_file", "unknown_method", 0)
                    }
                }
                return true
            }
        }
        systemWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) {
                listener?.onProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: android.webkit.WebView?, title: String?) {
                listener?.onReceivedTitle(title ?: "")
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                listener?.onShowCustomView(view, callback?.let { cb ->
                    object : com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback {
                        override fun onCustomViewHidden() = cb.onCustomViewHidden()
                    }
                })
            }

            override fun onHideCustomView() {
                listener?.onHideCustomView()
            }
        }
    }

    override fun loadUrl(url: String) {
        loadStartTime = System.currentTimeMillis()
        listener?.onLoadUrlStart(url)
        super.loadUrl(url)
    }

    /** Loads [url] again, or reloads the current page when there is none. */
    fun reloadUrl(url: String?) {
        if (url.isNullOrEmpty()) reload() else loadUrl(url)
    }

    /** Runs [script] in the page; [callback] gets its result. */
    fun callJS(script: String, callback: (String?) -> Unit) {
        evaluateJavascript(script) { callback(it) }
    }

    /** Reports when the current load started, for the web view statistics. */
    fun sendLoadStatisticEvent() {
        listener?.onLoadStatistic(url ?: "", loadStartTime)
        loadStartTime = System.currentTimeMillis()
    }
}
