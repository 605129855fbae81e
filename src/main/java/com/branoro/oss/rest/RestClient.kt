/*
 * Supplies RestApi clients for the rest and tran base URLs taken from EnvConfig, through one
 * shared RestClient instance.
 */
package com.branoro.oss.rest

import com.google.gson.Gson
import net.config.client.env.EnvConfig
import okhttp3.OkHttpClient
import app.common.net.rest.RestClientFactory as HttpClientFactory

class RestClient {

    @JvmField
    var _restApi: RestApi? = null
    @JvmField
    var _tranApi: RestApi? = null

    /**
     * Returns _restApi if it is set; otherwise each read builds a new RestApi with a fresh
     * OkHttpClient builder and Gson, and does not store it.
     */
    val restApi: RestApi
        get() {
            return _restApi ?: HttpClientFactory.Builder()
                .baseUrl(EnvConfig.Companion.getInstance().restBaseUrl)
                .okHttpClientBuilder(OkHttpClient.Builder())
                .gson(Gson())
                .debug(false).build(RestApi::class.java)
        }

    val tranApi: RestApi
        get() {
            return _tranApi ?: HttpClientFactory.Builder()
                .baseUrl(EnvConfig.Companion.getInstance().tranBaseUrl)
                .okHttpClientBuilder(OkHttpClient.Builder())
                .gson(Gson())
                .debug(false).build(RestApi::class.java)
        }

    companion object {
        /**
         * Created on first use under a lock, so every thread gets the same RestClient.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RestClient() }
    }

}
