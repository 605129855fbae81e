/*
 * Defines the calendar-sync endpoint together with a holder for its single Retrofit client.
 */
package com.drarezo.biz.mip

import app.common.net.rest.RestClientFactory as RestClient
import com.drarezo.base.BaseApplication
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.http.result.Result
import com.drarezo.util.BuildConfigHelper
import com.branoro.job.SyncCalendarResult
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.http.Body
import retrofit2.http.POST

interface MipClient {
    /**
     * The path has no leading slash, so it is appended to the base URL's path, which is why the
     * default base ends with "/".
     */
    @POST("syncalendar/synCalendar/getCalendar")
    fun getUserSync(@Body params: Map<String, String>): Observable<Result<SyncCalendarResult>>

    object ClientHolder {
        // Built once, the first time ClientHolder is accessed, with both interceptors as network
        // interceptors and the OkHttp response cache switched off.
        private val client: MipClient =
                RestClient.Builder()
                        .client(OkHttpClient.Builder().addNetworkInterceptor(MipRestInterceptor())
                                .addNetworkInterceptor(com.drarezo.http.interceptor.McLanguageInterceptor(BaseApplication.getInstance()))
                            .cache(null))
                        .baseUrl(BuildConfigHelper.string("mip_host", "https://mip.example/mtp/"))
                        .flag(false)
                        .create(MipClient::class.java)!!

        fun getClient(): MipClient = client

    }
}
