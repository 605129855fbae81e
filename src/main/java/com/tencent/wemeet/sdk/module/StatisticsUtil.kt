/*
 * Forwards stat events to one proxy on the main thread. Events sent before setProxy is called are
 * dropped.
 */
package com.tencent.wemeet.sdk.module

import android.os.Handler
import android.os.Looper

object StatisticsUtil {
    private var proxy: StatisticsProxy? = null

    fun setProxy(p: StatisticsProxy) {
        proxy = p
    }

    fun stat(eventKey: String, params: Map<String, String>) {
        // The proxy is captured here, so a later setProxy call does not redirect events already
        // posted.
        val proxy = proxy ?: return
        Handler(Looper.getMainLooper()).post {
            proxy.stat(eventKey, params)
        }
    }
}
