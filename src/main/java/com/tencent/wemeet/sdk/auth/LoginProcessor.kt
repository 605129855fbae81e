/*
 * Base class for every login method. Subclasses start a login and report each stage through the
 * notify methods. Those methods fan out to every registered AuthCallback, so callbacks must be
 * registered before login if they are to see its results.
 */
package com.tencent.wemeet.sdk.auth

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.tencent.wemeet.sdk.auth.model.AuthParam
import java.util.concurrent.CopyOnWriteArraySet

abstract class LoginProcessor<AuthParamsType : AuthParam> {
    /**
     * A copy-on-write set ignores duplicate callbacks. Notify loops run over a snapshot in
     * registration order, so a callback may unregister itself during notification without a
     * ConcurrentModificationException.
     */
    private var mAuthCallbacks = CopyOnWriteArraySet<AuthCallback<AuthParamsType>>()

    companion object {
        const val LOGIN_ARGUMENT_TITLE = "LOGIN_ARGUMENT_TITLE"

        const val LOGIN_ARGUMENT_LOGO = "LOGIN_ARGUMENT_LOGO"
    }

    /**
     * This Activity-less variant throws unless a subclass overrides it, so callers need a
     * processor that supports it.
     */
    open fun login(arguments: Bundle?): Int {
        throw UnsupportedOperationException()
    }

    fun clearLoginCallbacks() {
        mAuthCallbacks.clear()
    }

    abstract fun login(activity: Activity, arguments: Bundle?): Int

    abstract fun logout(): Int

    abstract fun isLogin(): Boolean

    abstract fun isAppInstalled(): Boolean

    abstract fun isAppVersionSupport(context: Context): Boolean

    fun notifyAuth() {
        for (callback in mAuthCallbacks) {
            callback.onAuth()
        }
    }

    fun notifyAuthSuccess(loginAccount: AuthParamsType?) {
        for (callback in mAuthCallbacks) {
            callback.onAuthSuccess(loginAccount)
        }
    }

    fun notifyAuthError(code: Int, msg: String) {
        for (callback in mAuthCallbacks) {
            callback.onAuthError(code, msg)
        }
    }

    fun notifyAuthCancel() {
        for (callback in mAuthCallbacks) {
            callback.onAuthCancel()
        }
    }

    fun notifyError(errorCode: Int, messageResId: Int) {
        for (callback in mAuthCallbacks) {
            callback.onError(errorCode, messageResId)
        }
    }

    /**
     * 强制登出时通知所有回调
     */
    @Throws(RemoteException::class)
    fun notifyUnauthorized() {
        // If any callback throws, the exception propagates and the callbacks after it in the loop
        // are not notified.
        for (callback in mAuthCallbacks) {
            callback.onUnauthorized()
        }
    }

    fun registerLoginCallback(callback: AuthCallback<AuthParamsType>) {
        mAuthCallbacks.add(callback)
    }

    /**
     * Returns false when the callback was not registered.
     */
    fun unregisterLoginCallback(callback: AuthCallback<AuthParamsType>): Boolean {
        return mAuthCallbacks.remove(callback)
    }
}
