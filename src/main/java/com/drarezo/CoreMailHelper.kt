package com.drarezo

/**
 * The signed-in user's mail (CoreMail) session for the mail pages.
 */
class CoreMailHelper {
    companion object {
        @Volatile
        private var cookie: String? = null

        /** The mail session cookie, or null when no mail session is open. */
        @JvmStatic
        fun getCookie(): String? = cookie

        /** Drops the mail session (on logout). */
        @JvmStatic
        fun release() {
            cookie = null
        }
    }
}
