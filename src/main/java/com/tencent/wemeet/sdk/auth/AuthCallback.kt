/*
 * Receives the stages of a login attempt: its start, success with optional account data, error,
 * cancel, and forced logout. Only onAuthSuccess has a default, empty body.
 */
package com.tencent.wemeet.sdk.auth

import android.os.RemoteException
import com.tencent.wemeet.sdk.auth.model.AuthParam

interface AuthCallback<AuthParamsType : AuthParam> {
    fun onAuthSuccess(accountInfo: AuthParamsType?) {}

    fun onAuth()

    fun onAuthError(code: Int, detail: String)

    fun onError(errorCode: Int, messageResId: Int)

    /**
     * 強制登出時會回調此方法
     */
    @Throws(RemoteException::class)
    fun onUnauthorized()

    fun onAuthCancel()
}
