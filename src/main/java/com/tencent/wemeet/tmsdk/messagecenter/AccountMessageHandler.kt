/*
 * Turns account messages, identified by an integer action code, into the stored authorization flag
 * or calls on authCallback. Unknown actions are ignored, and calls are dropped while authCallback
 * is null.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle

import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

class AccountMessageHandler : MessageHandler {

    var authCallback: AuthenticationCallback? = null

    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        SDKLogUtils.logDebug { "account message action:${action} errorCode:${errorCode} msg:${msg} result:${result}" }
        when (action) {
            0x00000003 -> {
                result?.let {
                    // A null bundle leaves the flag unchanged; a missing key sets it to false.
                    TMState.isAuthorized = it.getBoolean("is_logged_in", false)
                }
            }
            0x00000001 -> {
                SDKLogUtils.logDebug { "login result: ${authCallback != null}" }
                authCallback?.onLogin(errorCode, msg ?: "")
            }
            0x00000002 -> {
                // Type falls back to 1 when the bundle is null or has no "type" entry.
                val type = result?.getInt("type", 1)
                        ?: 1
                authCallback?.onLogout(type, errorCode, msg ?: "")
            }
            0x00000004 -> {
                authCallback?.onJumpUrlWithLoginStatus(errorCode, msg ?: "")
            }
        }
    }
}
