package com.drarezo.im

import app.bralalin.ListenerManager
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.ImListener
import com.drarezo.im.api.listener.MessageListener

/**
 * Registered before an IM login: done once that login's own message sync (LoginSyncManager) has
 * stored what it fetched. A test that has messages put on the server after the login waits for it,
 * else a late sync receives them a second time (CI under load).
 */
class LoginSync : MessageListener {
    @Volatile
    var done = false
        private set

    init {
        MIMClient.registerListener(this)
    }

    override fun roamingSyncDone() {
        done = true
        MIMClient.unregisterListener(this)
    }
}

/** A fresh process: the IM listeners of earlier tests' applications in this JVM (a failed login makes each log in again) go. */
internal fun dropEarlierApplicationsImListeners() =
    ListenerManager.getInstance().typed(ImListener::class.java).forEach { MIMClient.unregisterListener(it) }
