package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.auth.LoginSessionKeyUpdateCallback
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/** Told each new WeWork session key (AppInitializer registers it with the WeWork login); the key itself is not logged. */
class SessionKeyUpdateCallback : LoginSessionKeyUpdateCallback {
    override fun onResult(sessionKey: String?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wework session key updated: ${if (sessionKey.isNullOrEmpty()) "empty" else "***"}", null, "unknown_file", "unknown_method", 0)
    }
}
