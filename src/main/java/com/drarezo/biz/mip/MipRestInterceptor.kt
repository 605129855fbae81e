package com.drarezo.biz.mip

import com.drarezo.muc.api.MucSdk
import okhttp3.Interceptor
import okhttp3.Response

/** Signs the office platform's requests with the user's access token (as the gateway's are). */
class MipRestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = runCatching { MucSdk.accessToken() }.getOrNull()
        val request = if (token.isNullOrBlank()) chain.request()
        else chain.request().newBuilder().addHeader("accessToken", token).build()
        return chain.proceed(request)
    }
}
