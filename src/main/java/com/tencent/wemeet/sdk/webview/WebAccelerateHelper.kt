/*
 * Holds one preinflated WebViewContainer for later reuse and builds the feature map used for
 * preloading. preloadBrowserView stays null until preInflaterBrowserView runs, and each call
 * replaces the stored view. Each read of webViewFeatureConfigs builds a new map that holds only
 * the preload URL entry.
 */
package com.tencent.wemeet.sdk.webview

import android.annotation.SuppressLint
import android.util.ArrayMap
import com.tencent.wemeet.sdk.app.AppGlobals

object WebAccelerateHelper {
    const val KEY_SHOULD_PRELOAD_URL = "need_common_preload_url"
    const val KEY_PRELOAD_URL = "common_preload_url"
    const val KEY_CACHE_SIZE = "cache_size"

    @SuppressLint("InflateParams")
    fun preInflaterBrowserView() {
        preloadBrowserView = WebViewContainer(AppGlobals.application)
    }

    val webViewFeatureConfigs: ArrayMap<String, String>
        get() {
            val confMap = ArrayMap<String, String>()
            confMap.put(KEY_PRELOAD_URL, "https://conference.example/opmsg-center")
            return confMap
        }

    var preloadBrowserView: WebViewContainer? = null
}
