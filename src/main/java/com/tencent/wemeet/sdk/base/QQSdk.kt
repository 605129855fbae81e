package com.tencent.wemeet.sdk.base

import com.tencent.tauth.Tencent
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.auth.AuthConstants

/**
 * The QQ open SDK's entry for this app (QQ app id from AuthConstants), made on first use.
 */
object QQSdk {

    @get:JvmName("tencentInstance")
    val tencent: Tencent by lazy { Tencent.createInstance(AuthConstants.AUTH_QQ_APP_ID, AppGlobals.application) }

    fun getTencent(): Tencent = tencent
}
