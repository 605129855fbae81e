/*
 * Holds one process-wide instance that stores the application context and base URL and builds a
 * single REST client from them. init must run first: the app key properties read the context, and
 * getRestClient needs the base URL. The client is built on its first request and then cached for
 * later calls.
 */
package com.drarezo.mrm.api

import android.content.Context
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.mrm.api.rest.MrmRestClient
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.StringUtils
import kotlin.LazyThreadSafetyMode
import app.common.net.rest.RestClientFactory
import okhttp3.OkHttpClient

class MrmSdk private constructor() {
    private var baseUrl: String? = null
    
    private lateinit var mContext: Context
    
    fun init(context: Context, mrmBaseUrl: String) {
        // Keeps the application context, so the singleton does not hold an activity.
        this.mContext = context.applicationContext
        this.baseUrl = mrmBaseUrl
    }
    
    private var restClient: MrmRestClient? = null
    
    /**
     * Looks the key up by resource name on every access, and throws if init has not set the
     * context.
     */
    val groupAssistantAppKey: String
        get() = StringUtils.getStringByName(mContext, "group_assistant_app_key")
    
    val personAssistantAppKey: String
        get() = StringUtils.getStringByName(mContext, "person_assistant_app_key")
    
    
    /**
     * The context only feeds the language interceptor when the client is first built, and later
     * calls return the cached client whatever context they pass.
     */
    fun getRestClient(context: Context): MrmRestClient {
        if (restClient == null) {
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
                .addInterceptor(MucRestInterceptor())
                .addInterceptor(McLanguageInterceptor(context))
            restClient = RestClientFactory.Builder()
                .clientBuilder(builder)
                .flag(false)
                .baseUrl(baseUrl!!)
                .create(MrmRestClient::class.java)
        }
        return restClient!!
    }
    
    
    companion object {
        /**
         * The synchronized lazy delegate makes concurrent first accesses all receive the same
         * instance.
         */
        val lazyInstance: MrmSdk by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MrmSdk()
        }
        val instance: MrmSdk get() = lazyInstance
    }
}
