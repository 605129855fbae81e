/*
 * Refreshes the session by repeating password login with MucSdk's uid and last password, at most
 * once per 30 minutes. init starts the clock and registers an IM heartbeat listener. Each beat
 * then calls checkAccessTokenIfDue, which compares the time since lastCheckTime with the interval.
 */
package com.drarezo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.listener.HeartBeatListener
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.branoro.utils.AppUtil

object TokenHelper {
    const val TOKEN_UPDATE_ACTION = "token_update_action"
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is well inside Int range.
     */
    private const val CHECK_INTERVAL_MS: Int = 30 * 60 * 1000
    private var lastCheckTime: Long = 0

    private fun checkAccessTokenIfDue() {
        val diff = System.currentTimeMillis() - lastCheckTime
        val canCheck = diff > CHECK_INTERVAL_MS
        MLog.d("TokenHelper start check( diff[$diff] > $CHECK_INTERVAL_MS = canCheck[$canCheck] )")
        if (canCheck) {
            // The time is stamped before the asynchronous login, so a failed login is not retried
            // on every beat, only after another full interval.
            lastCheckTime = System.currentTimeMillis()
            refreshAccessToken()
        }
    }

    private fun refreshAccessToken() {
        val username = MucSdk.uid()
        val password = MucSdk.getInstance().lastPassword()
        MucSdk.getInstance().pwdLogin(username, password)
                .subscribeOn(AppUtil.appPool())
                .subscribe({ result ->
                    MLog.d("TokenHelper checkAccessToken update success")
                }, { t ->
                    MLog.e("TokenHelper checkAccessToken update failed")
                    MLog.e(t)
                })

    }

    fun init() {
        // Because the clock starts here, the first refresh comes no sooner than 30 minutes after
        // init.
        lastCheckTime = System.currentTimeMillis()
        MIMClient.registerListener(object : HeartBeatListener {
            override fun beat(interval: Int) {
                checkAccessTokenIfDue()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            override fun remove() {
                super.remove()
            }
        })
    }
}
