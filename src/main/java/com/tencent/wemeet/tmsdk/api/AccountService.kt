/*
 * Declares account operations: SSO login, login by user name and password, logout, a login-state
 * check, URL helpers using login status, and AuthenticationCallback registration.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback

interface AccountService {
    fun setCallback(callback: AuthenticationCallback)
    fun getUrlWithLoginStatus(targetUrl: String): String
    fun jumpUrlWithLoginStatus(targetUrl: String)
    fun login(ssoUrl: String)
    fun loginByAccountPassword(loginUrl: String, userName: String, password: String)
    fun logout()
    fun isLoggedIn(): Boolean
    fun removeCallback()
}
