/*
 * Declares Retrofit GET endpoints that return raw JSON as RxJava Observables, and holds one shared
 * implementation. The first read of MAS builds an OkHttp builder carrying MucRestInterceptor, sets
 * the base URL from BuildConfigHelper and creates the client; SYNCHRONIZED makes concurrent first
 * reads build it once.
 */
package com.drarezo.mas

import app.common.net.rest.RestClientFactory as ApiServiceFactory
import com.google.gson.JsonElement
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import okhttp3.OkHttpClient
import kotlin.LazyThreadSafetyMode
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface MasClient {

    @GET("proxy")
    fun proxy(@QueryMap queryMap: Map<String,String>): Observable<JsonElement>

    @GET
    fun proxy(@Url url:String,@QueryMap queryMap: Map<String,String>): Observable<JsonElement>

    /**
     * encoded = true inserts path as given, so "a/b" keeps its slash instead of becoming a%2Fb.
     */
    @GET("restful/{path}")
    fun restful(@Path("path", encoded = true) path: String, @QueryMap queryMap: Map<String,String>): Observable<JsonElement>

    companion object {
        val MAS: MasClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val builder = OkHttpClient.Builder()
                .addInterceptor(MucRestInterceptor())
            ApiServiceFactory.Builder()
                .baseUrl(BuildConfigHelper.masApi())
                .clientBuilder(builder)
                .create(MasClient::class.java)
        }
    }
}
