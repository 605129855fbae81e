package com.branoro.oss.rest

import com.google.gson.Gson
import com.drarezo.http.core.UnsafeOkHttpClient
import net.config.client.env.EnvConfig
import app.common.net.rest.RestClientFactory as HttpClientFactory

class RestClient {

    @JvmField
    var _restApi: RestApi? = null
    @JvmField
    var _tranApi: RestApi? = null

    val restApi: RestApi
        get() {
            return _restApi ?: HttpClientFactory.Builder()
                .baseUrl(EnvConfig.Companion.getInstance().restBaseUrl)
                .okHttpClientBuilder(UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder())
                .gson(Gson())
                .debug(false).build(RestApi::class.java)
        }

    val tranApi: RestApi
        get() {
            return _tranApi ?: HttpClientFactory.Builder()
                .baseUrl(EnvConfig.Companion.getInstance().tranBaseUrl)
                .okHttpClientBuilder(UnsafeOkHttpClient.getUnsafeOkHttpClientBuilder())
                .gson(Gson())
                .debug(false).build(RestApi::class.java)
        }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RestClient() }
    }

}
