/*
 * Holds timing values and flags for a web-view launch and flattens them into a string-keyed map,
 * for example mClickTime under click_start_time.
 */
package com.tencent.wemeet.sdk.webview

class WebViewStatistics {
    // WebviewAcivity Create 的时间
    var mWebViewStartTime: Long = 0
    var mInitWebViewTime: Long = 0
    var mClickTime: Long = 0
    var mIsPreloadWebProcess: Boolean = false
    var mGetWebViewTime: Long = 0
    var mUseWebviewCache: Boolean = false

    /**
     * Each call builds a new read-only map from the current field values.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "webview_start_time" to mWebViewStartTime,
            "webview_init_time" to mInitWebViewTime,
            "click_start_time" to mClickTime,
            "is_preload_web_process" to mIsPreloadWebProcess,
            "get_webview_time" to mGetWebViewTime,
            "is_webview_cache" to mUseWebviewCache,
        )
    }
}
