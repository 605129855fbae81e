package app.events.session.store

import com.drarezo.im.api.MIMClient

/**
 * The signed-in user's stored IM sessions and messages.
 */
class SessionStore private constructor() {

    /** Drops every stored session and message of the current user. */
    fun clear() {
        MIMClient.clearData()
    }

    companion object {
        private val INSTANCE = SessionStore()

        @JvmStatic
        fun getInstance(): SessionStore = INSTANCE
    }
}
