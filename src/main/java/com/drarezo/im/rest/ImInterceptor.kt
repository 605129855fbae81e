/*
 * Adds headers to each outgoing OkHttp request: the access token from the current connection
 * options and the app's language. It then hands the rebuilt request down the chain.
 */
package com.drarezo.im.rest

import okhttp3.Interceptor
import okhttp3.Response
import com.drarezo.im.core.AppContext
import com.drarezo.im.core.ConnectManager
import java.io.IOException

class ImInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()
        val accessToken = ConnectManager.getInstance().option?.accessToken
        // With no options, or a null or blank token, the request goes out without this header.
        if (!accessToken.isNullOrBlank()) {
            request.addHeader("accessToken", accessToken)
        }
        val language = AppContext.getInstance().language()
        if (!language.isNullOrBlank()) {
            request.addHeader("Accept-Language", language)
        }
        return chain.proceed(request.build())
    }
}
