/*
 * Calls the MDM API at BuildConfigHelper.mdmApi(), and each call builds a fresh client with
 * MucRestInterceptor. checkFileDownloadLimit posts the current app key, employee id and uid, and
 * it stores the answer in the enabled flag that isEnabled reads. bindDevice hands back the bind
 * request without subscribing to it. enabled starts false and keeps the value of the last
 * successful check.
 */
package com.drarezo

import app.common.net.rest.RestClientFactory as HttpClientFactory
import com.google.gson.Gson

import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.http.Body
import retrofit2.http.POST

object MdmHelper {

    interface MdmClient {
        @POST("mobile/file/download/limit/check")
        fun fileDownloadLimitCheck(@Body params: DownloadLimitParams): Observable<Result<Boolean>>

        @POST("deviceBind/bind")
        fun bind():Observable<Result<Any>>
    }

    /**
     * Request body for the limit check; checkFileDownloadLimit fills only appKey, empId and uid
     * and leaves the extra fields null.
     */
    class DownloadLimitParams {
        var appKey: String? = null
        var empId: String? = null
        var uid: String? = null

        var extra1: String? = null
        var extra2: String? = null
        var extra3: String? = null
    }

    private var enabled : Boolean = false

    private fun createOkHttpBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
                .addInterceptor(MucRestInterceptor())
    }

    @JvmStatic
    fun isEnabled() = enabled

    @JvmStatic
    fun checkFileDownloadLimit() {
        val params = DownloadLimitParams()
        params.appKey = MucSdk.appKey()
        params.empId = MucSdk.empId()
        params.uid = MucSdk.uid()
        createMdmClient().fileDownloadLimitCheck(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if(result.isSuccess){
                        // Only a successful result changes the flag, and a null or false data sets
                        // it to false; a failed result or a stream error leaves the old value.
                        enabled = result.data == true
                    }
                    MLog.i(Gson().toJson(result))
                }, {
                    MLog.e(it)
                })
    }

    private fun createMdmClient(): MdmClient {
        return HttpClientFactory.Builder().baseUrl(BuildConfigHelper.mdmApi()).clientBuilder(createOkHttpBuilder()).build(
            MdmClient::class.java
        )
    }

    /**
     * Nothing is subscribed or scheduled here, so the caller picks the threads and starts the
     * request.
     */
    fun bindDevice():Observable<Result<Any>>{
        return createMdmClient().bind()
    }
}
