/*
 * Builds Retrofit service proxies: a Builder collects an optional OkHttp builder, a base URL, a
 * Gson and a logging flag, and create turns them into an OkHttp client, a Retrofit instance with
 * Gson conversion and RxJava2 call adapters, and finally the service. Several setters are aliases
 * that only forward to client or debug.
 */
package app.common.net.rest

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import com.drarezo.log.MLog
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the app's REST hosts: Gson bodies, RxJava2 Observables, the
 * given OkHttp client, and (when logging is on) a log line per request.
 */
class RestClientFactory {

    class Builder {
        private var clientBuilder: OkHttpClient.Builder? = null
        private var baseUrl: String? = null
        private var gson: Gson = Gson()
        private var logging = false

        fun client(builder: OkHttpClient.Builder): Builder = apply { clientBuilder = builder }

        fun clientBuilder(builder: OkHttpClient.Builder): Builder = client(builder)

        fun okHttpClientBuilder(builder: OkHttpClient.Builder): Builder = client(builder)

        fun baseUrl(url: String): Builder = apply { baseUrl = url }

        fun gson(gson: Gson): Builder = apply { this.gson = gson }

        /** Logs each request's method, URL and response code. */
        fun debug(enabled: Boolean): Builder = apply { logging = enabled }

        fun flag(enabled: Boolean): Builder = debug(enabled)

        fun enabled(enabled: Boolean): Builder = debug(enabled)

        fun <T> create(service: Class<T>): T {
            // Building the given builder and calling newBuilder yields a separate copy, so the
            // logging interceptor added below leaves the caller's builder unchanged; each create
            // call builds its own client, and without a given builder a default one is used.
            val client = (clientBuilder?.build()?.newBuilder() ?: OkHttpClient.Builder())
            if (logging) {
                client.addInterceptor(Interceptor { chain ->
                    val request = chain.request()
                    chain.proceed(request).also { MLog.d("${request.method()} ${request.url()} -> ${it.code()}") }
                })
            }
            return Retrofit.Builder()
                .baseUrl(requireNotNull(baseUrl) { "baseUrl" })
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
        }

        fun <T> build(service: Class<T>): T = create(service)
    }
}
