/*
 * Maps a login-method key to one shared processor instance, which is built when the companion
 * first loads. Callers fetch a processor by key, register callbacks on it and call login. Because
 * each processor is created once, callbacks registered on it stay across all callers until they
 * are removed.
 */
package com.tencent.wemeet.sdk.auth

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.auth.impl.SSOLoginProcessor
import com.tencent.wemeet.sdk.auth.impl.ToidAutoLoginProcessor
import com.tencent.wemeet.sdk.auth.impl.WWLoginProcessor
import com.tencent.wemeet.sdk.auth.impl.wechat.WXLoginProcessor
import com.tencent.wemeet.sdk.auth.model.AuthParam
import java.util.HashMap

class AuthService {

    companion object {
        // 登陆方式

        // 微信
        const val METHOD_WECHAT: String = "WX"

        // 企业微信
        const val METHOD_WEWORK: String = "WW"

        // 鹅厂toid登录
        const val METHOD_TOID: String = "TOID"

        // 鹅厂toid自动登录
        const val METHOD_TOID_AUTO: String = "TOID_AUTO"

        // 通用sso方式
        const val METHOD_SSO: String = "SSO"

        // 游客
        const val METHOD_GUEST: String = "GUEST"

        /**
         * Holding only the application context statically keeps no Activity alive.
         */
        @SuppressLint("StaticFieldLeak")
        private val mContext: Context = AppGlobals.application.applicationContext

        /**
         * Only four keys are registered. METHOD_TOID and METHOD_GUEST have no entry, so looking
         * them up throws.
         */
        private val mLoginMethods: HashMap<String, LoginProcessor<out AuthParam>> = hashMapOf(
            METHOD_TOID_AUTO to ToidAutoLoginProcessor(),
            METHOD_SSO to SSOLoginProcessor(),
            METHOD_WECHAT to WXLoginProcessor(),
            METHOD_WEWORK to WWLoginProcessor(mContext)
        )

        fun getLoginMethod(method: String): LoginProcessor<AuthParam> {
            if (!mLoginMethods.containsKey(method)) {
                throw IllegalArgumentException("unknown login method $method")
            }
            // The cast is not checked at runtime. A caller passing callbacks or params of the
            // wrong AuthParam subtype fails only when a value is used.
            @Suppress("UNCHECKED_CAST")
            return mLoginMethods[method] as LoginProcessor<AuthParam>
        }
    }
}
