package app.common.web

import android.webkit.ValueCallback
import android.webkit.WebView

/** Runs a script in a page and hands its result (JSON text) to the callback. */
object WebViewBridge {
    @JvmStatic
    fun evaluateJavascript(webView: WebView, script: String, callback: ValueCallback<String>?) {
        webView.evaluateJavascript(script, callback)
    }
}
