/*
 * Adds the current MucSdk access token as an accessToken header to every request passing through
 * this interceptor.
 */
package com.drarezo.meeting.rest

import com.drarezo.muc.api.MucSdk
import okhttp3.Interceptor
import okhttp3.Response

class MeetingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("accessToken", MucSdk.accessToken())
        return chain.proceed(builder.build())
    }
}
