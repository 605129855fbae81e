package com.tencent.wemeet.sdk.webview

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Remembers the page the web view loads last, so that a crash report of the web process can name
 * the page it was showing.
 */
object WebviewOOMDetector {

    @Volatile
    var lastLoadUrl: String = ""
        private set

    fun loadUrl(url: String) {
        lastLoadUrl = url
        LoggerHolder.log(6, LogTag.DEFAULT.name, "web view loads $url", null, "unknown_file", "unknown_method", 0)
    }
}
