package com.drarezo.push.core

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's own push server: binds an account to the device's push token.
 */
interface PushRestClient {
    @POST("bind")
    fun bind(@Body request: PushBindRequest): Call<PushResult>?
}
