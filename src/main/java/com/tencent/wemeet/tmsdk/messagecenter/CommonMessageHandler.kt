/*
 * Applies common SDK messages: it forwards results to callback, keeps the latest sdk_token and
 * updates the TMState initialization flags.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle

import com.tencent.wemeet.tmsdk.callback.SDKCallback
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

class CommonMessageHandler : MessageHandler {

    var callback: SDKCallback? = null

    /**
     * Replaced on actions 1 and 2 whenever they bring a bundle.
     */
    internal var sdkToken = ""
    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        SDKLogUtils.logDebug { "common message action:${action} errorCode:${errorCode} msg:${msg} result:${result}" }
        when (action) {
            0x00000001 -> {
                // The callback is invoked before the token and flags are updated, so they still
                // hold their old values while it runs.
                callback?.onSDKInitializeResult(errorCode, msg ?: "")
                result?.let {
                    // A null bundle keeps the old token; a bundle without the key sets it to "".
                    sdkToken = it.getString("sdk_token", "")
                }
                if (errorCode == 0) {
                    // Initialization counts as done only on error code 0, but initializing is
                    // cleared either way, so a failed attempt can be started again.
                    TMState.initialized = true
                }
                TMState.initializing = false
            }
            0x00000002 -> {
                result?.let {
                    sdkToken = it.getString("sdk_token", "")
                }
            }
            0x00000003 -> {
                callback?.onSDKError(errorCode, msg ?: "")
            }
            0x00000004 -> {
                callback?.onResetSDKState(errorCode, msg ?: "")
            }
            0x00000005 -> {
                callback?.onShowLogsResult(errorCode, msg ?: "")
            }
        }
    }
}
