package com.tencent.wemeet.sdk.webview

import android.content.Context

/**
 * The web process's control of the X5 browser core: whether the system WebView is forced, whether
 * the core may download over mobile data, pausing and resuming that download, and the core's
 * start. The X5 core is not shipped with the app and can't be fetched here, so the start always
 * reports the system WebView (false) to its callback.
 */
object QbSdkDownloadController {

    interface QbSdkDownload {
        fun forceSysWebView()
        fun setDownloadWithoutWifi(enable: Boolean)
        fun initX5Environment(context: Context, callback: (Boolean) -> Unit)
        fun pauseDownload()
        fun resumeDownload()
    }

    class SystemWebViewDownload : QbSdkDownload {
        var isSysWebViewForced = false
            private set
        var isDownloadWithoutWifi = false
            private set
        var isDownloadPaused = false
            private set

        override fun forceSysWebView() {
            isSysWebViewForced = true
        }

        override fun setDownloadWithoutWifi(enable: Boolean) {
            isDownloadWithoutWifi = enable
        }

        override fun initX5Environment(context: Context, callback: (Boolean) -> Unit) {
            callback(false)
        }

        override fun pauseDownload() {
            isDownloadPaused = true
        }

        override fun resumeDownload() {
            isDownloadPaused = false
        }
    }

    @JvmStatic
    var qbSdkDownloadImpl: QbSdkDownload = SystemWebViewDownload()
}
