package app.common.webview

import android.webkit.ValueCallback
import android.webkit.WebView

/** Runs script in the page and hands its result to callback (on the main thread). */
@Suppress("UNCHECKED_CAST")
fun <T : String?> WebView.evaluateJs(script: String, callback: ValueCallback<T>?) {
    evaluateJavascript(script, callback as ValueCallback<String>?)
}
