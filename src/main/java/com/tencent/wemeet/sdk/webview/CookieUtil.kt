package com.tencent.wemeet.sdk.webview

import android.net.Uri
import android.webkit.CookieManager
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.getAppMultiProcessSettings
import org.json.JSONException
import org.json.JSONObject

/**
 * The web view's cookies: the session cookies the page is opened with ("k=v; k2=v2") are kept and
 * written for each URL the page loads; a flag (shared by the processes) asks the next page to
 * start from empty cookies.
 */
object CookieUtil {

    private const val KEY_CLEAR_COOKIE_FLAG = "webview_clear_cookie_flag"
    private const val UI_STYLE_PARAM = "wv_ui_style"

    private val sessionCookies = LinkedHashMap<String, String>()

    /** Keeps the cookies of "k=v; k2=v2" for the URLs loaded next. */
    @Synchronized
    fun saveCookies(cookieData: String) {
        cookieData.split(';').map { it.trim() }.filter { it.contains('=') }.forEach {
            sessionCookies[it.substringBefore('=').trim()] = it.substringAfter('=').trim()
        }
    }

    /** Writes the kept cookies for [url]'s host. */
    @Synchronized
    fun setCookieByUrl(url: String) {
        if (Uri.parse(url).host.isNullOrEmpty()) return
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        sessionCookies.forEach { (key, value) -> manager.setCookie(url, "$key=$value") }
        manager.flush()
    }

    @JvmOverloads
    fun clearAllCookie(callback: (() -> Unit)? = null) {
        synchronized(this) { sessionCookies.clear() }
        CookieManager.getInstance().removeAllCookies { callback?.invoke() }
    }

    fun queryClearCookieFlag(): Boolean =
        AppGlobals.application.getAppMultiProcessSettings().getBoolean(KEY_CLEAR_COOKIE_FLAG, false)

    /** The flag is honoured once. */
    fun execClearCookieFlag() {
        AppGlobals.application.getAppMultiProcessSettings().edit().putBoolean(KEY_CLEAR_COOKIE_FLAG, false).apply()
    }

    /**
     * The page style the URL asks for in its "wv_ui_style" parameter (a JSON object), numbers as
     * Long; null when the URL has none or it is not JSON.
     */
    fun decodeUrlParams(url: String): Map<String, Any>? {
        val style = try {
            Uri.parse(url).getQueryParameter(UI_STYLE_PARAM)
        } catch (e: UnsupportedOperationException) {
            null
        } ?: return null
        return try {
            val json = JSONObject(style)
            json.keys().asSequence().associateWith { key ->
                when (val value = json.get(key)) {
                    is Int -> value.toLong()
                    else -> value
                }
            }
        } catch (e: JSONException) {
            null
        }
    }
}
