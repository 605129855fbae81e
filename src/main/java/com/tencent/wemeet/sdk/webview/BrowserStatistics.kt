/*
 * Holds process-wide mutable timing values and a preload-done flag for browser acceleration, all
 * starting at zero or false.
 */
package com.tencent.wemeet.sdk.webview

object BrowserStatistics {
    var mStartAccelerateMilliTime: Long = 0

    var sCompleteAccelerateMilliTime: Long = 0
    var isCompletePreloadWebProcess: Boolean = false
    var sAccelerateWarnUpWebViewMilliTime: Long = 0
    var sAccelerateSetCookieMilliTime: Long = 0
    var sAccelerateCreateBrowserViewMilliTime: Long = 0
}
