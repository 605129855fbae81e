/*
 * Logs in automatically through ToidPlugin. Login registers this processor as the plugin's
 * callback, tells listeners that auth has started and triggers autoAuth. The plugin's answer
 * arrives at onToidResponse, which becomes an error or a success carrying the account info. A
 * logout reported by the plugin becomes an unauthorized notification.
 */
package com.tencent.wemeet.sdk.auth.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.tencent.wemeet.sdk.auth.AuthConstants.CODE_SUCCESS
import com.tencent.wemeet.sdk.auth.model.ToidAuthParam
import com.tencent.wemeet.sdk.auth.toid.ToidAuthResult
import com.tencent.wemeet.sdk.auth.toid.ToidLoginProcessor
import com.tencent.wemeet.sdk.auth.toid.ToidPlugin
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 鹅厂toid服務自動登錄方式
 */
class ToidAutoLoginProcessor : ToidLoginProcessor<ToidAuthParam>(null) {
    override fun login(activity: Activity, arguments: Bundle?): Int {
        return this.login(arguments)
    }

    /**
     * Registration comes before autoAuth so a response is not missed. The returned code only means
     * the request was made, and the outcome comes through onToidResponse.
     */
    override fun login(arguments: Bundle?): Int {
        ToidPlugin.registerAuthCallback(this)
        notifyAuth()
        ToidPlugin.autoAuth()
        return CODE_SUCCESS
    }

    override fun onToidResponse(result: ToidAuthResult) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onToidResponse: $result", null, "unknown_file", "unknown_method", 0)
        // Unregistering on every response ties one registration to one login, so the next login
        // must register again.
        ToidPlugin.unregisterAuthCallback(this)
        if (result.errCode != CODE_SUCCESS) {
            notifyAuthError(result.errCode, result.msg)
            return
        }
        notifyAuthSuccess(ToidAuthParam(result.accountInfo))
    }

    /**
     * Errors delivered here are not forwarded to registered callbacks.
     */
    override fun onError(errorCode: Int, messageResId: Int) {
    }

    @Throws(RemoteException::class)
    override fun onToidLogout() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onToidLogout", null, "unknown_file", "unknown_method", 0)
        notifyUnauthorized()
    }

    override fun isAppInstalled(): Boolean {
        return true
    }

    override fun isAppVersionSupport(context: Context): Boolean {
        return true
    }

    companion object {
        const val TAG = "ToidAutoLoginProcessor"
    }
}
