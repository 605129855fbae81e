/*
 * Acts as both the process-wide java.net cookie handler and an OkHttp CookieJar, so java.net
 * put/get calls and OkHttp calls share one AppCookieStore. put parses Set-Cookie headers into
 * OkHttp cookies and hands them to saveFromResponse, which stores each one and copies it into the
 * WebView cookie manager. get reads back through loadForRequest and builds a Cookie request
 * header.
 */
package com.drarezo.http.cookies

import app.events.http.cookie.AppCookieStore
import java.net.CookieManager
import java.net.CookieStore
import java.net.URI
import java.util.Collections
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookiesManager private constructor() : CookieManager(), CookieJar {

    private val cookieStore = AppCookieStore()
    private val webCookieManager: android.webkit.CookieManager =
        android.webkit.CookieManager.getInstance()

    /**
     * Cookies live in the AppCookieStore field, not in CookieManager's own store, so any caller of
     * this getter gets UnsupportedOperationException.
     */
    override fun getCookieStore(): CookieStore {
        throw UnsupportedOperationException()
    }


    init {
        // Runs on the first read of instance and makes this object the default handler for
        // java.net connections in the process.
        setDefault(this)
        webCookieManager.setAcceptCookie(true)  //允许接受Cookie
    }

    companion object {
        val instance: CookiesManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CookiesManager()
        }
    }

    override fun put(uri: URI?, responseHeaders: MutableMap<String, MutableList<String>>?) {
        if (uri != null) {
            // A null or unparsable URI stores nothing, and null headers give an empty list, which
            // saveFromResponse ignores.
            val url = HttpUrl.parse(uri.toString())
            val cookies: MutableList<Cookie> = mutableListOf()

            if (url != null) {
                if (responseHeaders != null) {
                    for (entry in responseHeaders) {
                        // This is a case-insensitive substring match, so "Set-Cookie2" and
                        // "set-cookie" both count.
                        if (!entry.key.contains("Set-Cookie", ignoreCase = true)) {
                            continue
                        }
                        for (header in entry.value) {

                            // Malformed header values parse to null and are skipped.
                            val cookie = Cookie.parse(url, header)

                            if (cookie != null) {
                                cookies.add(cookie)
                            }
                        }
                    }
                }



                saveFromResponse(url, cookies)
            }
        }
    }

    override fun get(
        uri: URI?,
        requestHeaders: MutableMap<String, MutableList<String>>?
    ): MutableMap<String, MutableList<String>> {

        // Unlike put, null input or a URL that HttpUrl cannot parse throws instead of returning
        // empty.
        if (uri == null || requestHeaders == null) throw IllegalArgumentException("Argument is null")

        val url = HttpUrl.parse(uri.toString()) ?: throw IllegalArgumentException("Argument is null")
        val cookies = mutableMapOf<String, MutableList<String>>()

        val loadedCookies = loadForRequest(url)
        if (loadedCookies.isEmpty()) {
            return cookies
        }


        val cookieHeader = mutableListOf<String>()
        for (cookie in loadedCookies) {
            // Each cookie becomes one list entry: cookies a=1 and b=2 give {Cookie=[a=1, b=2]},
            // and attributes such as path or expiry are left out.
            cookieHeader.add(cookie.name() + "=" + cookie.value())
        }

        cookies["Cookie"] = cookieHeader


        return Collections.unmodifiableMap(cookies)
    }


    override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {
        if (cookies.isEmpty()) return

        for (cookie in cookies) {
            cookieStore.saveCookie(url, cookie)
            // The WebView copy uses the cookie's full Set-Cookie form, keyed by the request URL
            // string.
            webCookieManager.setCookie(url.toString(), cookie.toString())
        }
    }

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        return cookieStore.loadCookies(url)
    }
}
