package app.events.http.cookie

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * The app's cookie store behind CookiesManager: cookies kept in memory for the process, a newer
 * cookie replacing one of the same name, domain and path; expired ones are not handed out.
 */
class AppCookieStore {

    private val cookies = ArrayList<Cookie>()

    @Synchronized
    fun saveCookie(url: HttpUrl, cookie: Cookie) {
        cookies.removeAll { it.name() == cookie.name() && it.domain() == cookie.domain() && it.path() == cookie.path() }
        if (cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie)
    }

    /** The cookies to send with a request to url. */
    @Synchronized
    fun loadCookies(url: HttpUrl): MutableList<Cookie> {
        val now = System.currentTimeMillis()
        cookies.removeAll { it.expiresAt() <= now }
        return cookies.filter { it.matches(url) }.toMutableList()
    }
}
