package com.drarezo

import io.reactivex.Observable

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

        /**
         * The sid of the open mail session (the `Coremail.sid` part of its cookie) for a page that
         * signs in with it; an error when no mail session is open.
         */
        @JvmStatic
        fun fetchCoreMailSid(): Observable<String> = Observable.fromCallable {
            cookie?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("Coremail.sid=") }
                ?.substringAfter("=")?.takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("no mail session")
        }

        /** Drops the mail session (on logout). */
        @JvmStatic
        fun release() {
            cookie = null
        }
    }
}
