package com.drarezo.hybird

import android.content.Context
import android.webkit.CookieManager
import com.drarezo.util.BuildConfigHelper
import com.drarezo.util.FileUtils

/**
 * The web pages' cookies and cache: the account's sign-on cookie for the gateway (MucCoreImpl sets
 * it by name through reflection) and clearing the WebView's stored data.
 */
object CookieExtBean {

    @JvmStatic
    fun setCookie(name: String, value: String) {
        CookieManager.getInstance().setCookie(BuildConfigHelper.baseHost(), "$name=$value")
    }

    /** Deletes what the WebView keeps on disk (cache, storage); a worker-thread call. */
    @JvmStatic
    fun forceClearWebViewCache(context: Context) {
        FileUtils.deleteAllInDir(context.getDir("webview", Context.MODE_PRIVATE))
    }
}
