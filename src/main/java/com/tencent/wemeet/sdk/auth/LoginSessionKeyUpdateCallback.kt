package com.tencent.wemeet.sdk.auth

/** Receives each session key the WeWork SDK issues (WWLoginProcessor.setSessionKeyUpdateCallback). */
fun interface LoginSessionKeyUpdateCallback {
    fun onResult(sessionKey: String?)
}
