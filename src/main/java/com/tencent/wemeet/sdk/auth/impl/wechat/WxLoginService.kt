/*
 * Serves WeChat sign-in to binders from other processes. A login call arrives on a binder thread
 * and is moved to the main thread. There the WeChat processor gets a one-shot AuthCallback and
 * then starts login on the screen in front. Each final outcome removes that callback and is
 * forwarded to the caller's binder through relay.
 */
package com.tencent.wemeet.sdk.auth.impl.wechat

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.auth.AuthCallback
import com.tencent.wemeet.sdk.auth.AuthService
import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.sdk.auth.model.OAuth2Param
import com.tencent.wemeet.sdk.auth.remote.WxLoginCallbackInterface
import com.tencent.wemeet.sdk.auth.remote.WxLoginInterface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * WeChat sign-in for pages of other processes (the docs pages bind to it): login runs the WeChat
 * login processor on the main process's screen in front and hands its answer to the caller's
 * binder callback. The WeChat app itself is the host the processor talks to.
 */
class WxLoginService : Service() {

    private val binder = object : WxLoginInterface.Stub() {
        override fun login(callback: WxLoginCallbackInterface?) {
            // Without a callback there is no way to answer, so the request is dropped.
            callback ?: return
            // The binder call runs off the main thread. The processor and the activity are used on
            // the main thread.
            AppGlobals.runOnMainThread { startLogin(callback) }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private fun startLogin(callback: WxLoginCallbackInterface) {
        val processor = AuthService.getLoginMethod(AuthService.METHOD_WECHAT)
        // The foreground activity is preferred, and the top activity is the fallback.
        val activity = AppGlobals.foregroundActivity ?: AppGlobals.topActivity
        if (activity == null) {
            relay { callback.onAuthError(1, "no screen to sign in from") }
            return
        }
        // The callback is registered before login, so errors that login reports right away still
        // reach the caller. For example, the "not installed" error with code 5 arrives this way.
        processor.registerLoginCallback(object : AuthCallback<AuthParam> {
            // onAuth is not a final outcome, so the registration stays in place.
            override fun onAuth() {
                relay { callback.onAuth() }
            }

            override fun onAuthSuccess(accountInfo: AuthParam?) {
                processor.unregisterLoginCallback(this)
                // The auth code is sent only when the result is an OAuth2Param. Any other type is
                // sent as null.
                relay { callback.onAuthSuccess((accountInfo as? OAuth2Param)?.authCode) }
            }

            override fun onAuthError(code: Int, detail: String) {
                processor.unregisterLoginCallback(this)
                relay { callback.onAuthError(code, detail) }
            }

            override fun onError(errorCode: Int, messageResId: Int) {
                processor.unregisterLoginCallback(this)
                // The message resource id cannot be sent to the other process, so an empty message
                // is sent with the code.
                relay { callback.onAuthError(errorCode, "") }
            }

            override fun onUnauthorized() {
                processor.unregisterLoginCallback(this)
                relay { callback.onUnauthorized() }
            }

            override fun onAuthCancel() {
                processor.unregisterLoginCallback(this)
                relay { callback.onAuthCancel() }
            }
        })
        processor.login(activity, null)
    }

    /**
     * A failing call into the caller's process, for example when that process is gone, is logged
     * at level 3 and not rethrown. This keeps the main thread running.
     */
    private fun relay(call: () -> Unit) {
        try {
            call()
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "wx login callback failed: $e", null, "unknown_file", "unknown_method", 0)
        }
    }
}
