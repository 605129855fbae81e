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

/**
 * The app's IM client disconnected at a test's end, its status change queued before the test's
 * environment goes: the client closes on its own thread and posts the change to the main looper,
 * and a post after the test ran in the next test's set-up, before Robolectric had an activity
 * thread (CI: NPE "activityThread is null" from the push unregister of the DISCONNECT status).
 */
fun disconnectIm() {
    MIMClient.disconnect()
    val executor = com.drarezo.im.core.ConnectManager::class.java.getDeclaredField("executor").apply { isAccessible = true }
        .get(com.drarezo.im.core.ConnectManager.getInstance()) as java.util.concurrent.ExecutorService
    executor.submit {}.get(20, java.util.concurrent.TimeUnit.SECONDS)
}
