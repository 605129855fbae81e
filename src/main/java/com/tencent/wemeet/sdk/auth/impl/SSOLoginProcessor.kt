/*
 * Completes login at once from an SSO ticket passed in the arguments Bundle. There is no external
 * app and no session state, so it reports itself as installed, supported and never logged in.
 */
package com.tencent.wemeet.sdk.auth.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.auth.AuthConstants.CODE_FAIL
import com.tencent.wemeet.sdk.auth.AuthConstants.CODE_SUCCESS
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.model.SSOAuthParam

/**
 * 通用sso方式登录
 */
class SSOLoginProcessor : LoginProcessor<SSOAuthParam>() {
    /**
     * Listeners always get onAuth first. With null arguments no success or error follows, yet
     * CODE_SUCCESS is still returned.
     */
    override fun login(activity: Activity, arguments: Bundle?): Int {
        notifyAuth()
        if (arguments != null) {
            val ssoTicket = arguments.getString(SSO_AUTH_CODE)
            // A missing key and an empty string are treated the same way.
            if (ssoTicket.isNullOrEmpty()) {
                notifyAuthError(CODE_FAIL, "no $SSO_AUTH_CODE")
                return CODE_FAIL
            } else {
                // The whole Bundle, not just the ticket, is converted into the auth param.
                notifyAuthSuccess(SSOAuthParam(arguments.toVariant()))
            }
        }
        return CODE_SUCCESS
    }

    override fun logout(): Int {
        return CODE_SUCCESS
    }

    override fun isLogin(): Boolean {
        // always reported as not logged in
        return false
    }

    override fun isAppInstalled(): Boolean {
        return true
    }

    override fun isAppVersionSupport(context: Context): Boolean {
        return true
    }

    companion object {
        const val SSO_AUTH_CODE = "sso_auth_code"
    }
}
