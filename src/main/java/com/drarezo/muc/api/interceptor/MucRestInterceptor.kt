/*
 * For each outgoing OkHttp request, adds the current MucSdk access token as an "accessToken"
 * header. When the token is blank, the request goes through unchanged.
 */
package com.drarezo.muc.api.interceptor

import com.drarezo.muc.api.MucSdk

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class MucRestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var mucToken=""
       val  accessToken=MucSdk.accessToken()
       if (accessToken.isNotBlank()){
           mucToken=accessToken
       }

        if (!mucToken.isBlank()) {
            request=request.newBuilder().addHeader("accessToken", mucToken).build()
        }
        return chain.proceed(request)
    }
}
