package com.drarezo.im

import com.drarezo.im.api.MIMClient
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
