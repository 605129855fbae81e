/*
 * Carries an authorization code and reports whatever method string the caller passes as its login
 * method.
 */
package com.tencent.wemeet.sdk.auth.model

open class OAuth2Param(val authCode: String, val method: String, val state: String = "") : AuthParam() {
    override fun getLoginMethod(): String {
        return method
    }

    override fun toString(): String {
        return "OAuth2Param(authCode='$authCode')"
    }
}
