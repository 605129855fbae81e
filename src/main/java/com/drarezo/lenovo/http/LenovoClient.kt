/*
 * LenovoClient creates Retrofit services for the net-disk endpoints through RestClientFactory on
 * BuildConfigHelper.baseHost(), with MucRestInterceptor and the language interceptor added as
 * network interceptors and the HTTP cache turned off. Every read of client and every call of
 * uploadClient or downloadClient builds a new OkHttp client and a new service. The two progress
 * factories add one more network interceptor, which wraps the request body or the response body in
 * a counting wrapper. Progress therefore follows the bytes as they pass through okio: as they are
 * written to the connection, or as the caller reads the response.
 */
package com.drarezo.lenovo.http

import app.common.net.rest.RestClientFactory
import com.drarezo.base.BaseApplication
import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.http.result.Result
import com.drarezo.lenovo.model.CapacityInfo
import com.drarezo.lenovo.model.FileInfo
import com.drarezo.lenovo.model.NeedUploadChunkInfo
import com.drarezo.muc.api.interceptor.MucRestInterceptor
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.ForwardingSource
import okio.Okio
import okio.Sink
import okio.Source
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The net-disk endpoints on the gateway (signed like the other REST calls). uploadClient and
 * downloadClient report the bytes of the one request they make to a (current, total) listener.
 */
object LenovoClient {

    /**
     * Each endpoint answers the gateway's Result form, except downloadFile, which returns the raw
     * body so it can be streamed.
     */
    interface Service {
        @GET("netdisk/v5/app/signIn")
        fun signIn(): Observable<Result<String>>

        @POST("netdisk/v5/app/file/create")
        fun createFile(@Query("path") path: String, @Query("pathType") pathType: String): Observable<Result<String>>

        @GET("netdisk/v5/app/file/metadata")
        fun metadata(@Query("path") path: String, @Query("pathType") pathType: String): Observable<Result<FileInfo>>

        @GET("netdisk/v5/app/capacity")
        fun capacity(): Observable<Result<CapacityInfo>>

        @POST("netdisk/v5/app/upload/neededChunks")
        fun needUploadChunks(@Body vo: NeedUploadChunksVo): Observable<Result<NeedUploadChunkInfo>>

        @POST("netdisk/v5/app/upload/chunk")
        fun uploadOneBlock(@Body body: RequestBody): Observable<Result<Any>>

        @POST("netdisk/v5/app/upload/commit")
        fun commitUploadComplete(@Body vo: UploadCommitVo): Observable<Result<Any>>

        @Multipart
        @POST("netdisk/v5/app/upload/team")
        fun uploadTeamFile(@Part file: MultipartBody.Part, @Part("meta") meta: RequestBody): Observable<Result<Any>>

        @Multipart
        @POST("netdisk/v5/app/upload/local")
        fun uploadLocalFile(@Part file: MultipartBody.Part, @Part("meta") meta: RequestBody): Observable<Result<Any>>

        @GET("netdisk/v5/app/download/size")
        fun getDownloadFileSize(@Query("neid") neid: String, @Query("nsid") nsid: String,
                                @Query("groupSign") groupSign: String): Observable<Result<Double>>

        @Streaming
        @GET("netdisk/v5/app/download")
        fun downloadFile(@Query("neid") neid: String, @Query("nsid") nsid: String,
                         @Query("groupSign") groupSign: String, @Header("Range") range: String): Observable<ResponseBody>

        @POST("netdisk/v5/app/forward/im")
        fun toImFile(@Body vo: ForwardOnlineVo): Observable<Result<Any>>

        @POST("netdisk/v5/app/forward/imOnline")
        fun onlineToImFile(@Body vo: ForwardOnlineVo): Observable<Result<Any>>

        @POST("netdisk/v5/app/save/imFile")
        fun uploadImFile(@Body vo: UploadFile2PersonalVo): Observable<Result<Any>>

        @POST("netdisk/v5/app/save/imFileTeam")
        fun uploadFileTeam(@Body vo: AddShareFileExtVo): Observable<Result<Any>>

        @POST("netdisk/v5/app/save/online")
        fun onlineToPersonDisk(@Body vo: UploadFile2PersonalVo): Observable<Result<Any>>

        @POST("netdisk/v5/app/save/onlineTeam")
        fun onlineToGroupDisk(@Body vo: AddShareFileExtVo): Observable<Result<Any>>
    }

    /**
     * cache(null) turns off OkHttp's response cache, so every call reaches the gateway.
     */
    private fun builder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .addNetworkInterceptor(MucRestInterceptor())
        .addNetworkInterceptor(McLanguageInterceptor(BaseApplication.getInstance()))
        .cache(null)

    private fun create(builder: OkHttpClient.Builder): Service = RestClientFactory.Builder()
        .clientBuilder(builder)
        .baseUrl(BuildConfigHelper.baseHost())
        .enabled(false)
        .create(Service::class.java)

    /** Built on each read, so a changed host setting applies to the next call. */
    val client: Service
        @JvmName("service") get() = create(builder())

    @JvmStatic
    fun getClient(): Service = client

    @JvmStatic
    fun uploadClient(listener: (Long, Long) -> Unit): Service = create(builder().addNetworkInterceptor { chain ->
        val request = chain.request()
        // Requests without a body, such as GETs, go through without a wrapper.
        val body = request.body()
        if (body == null) chain.proceed(request)
        else chain.proceed(request.newBuilder().method(request.method(), CountingBody(body, listener)).build())
    })

    @JvmStatic
    fun downloadClient(listener: (Long, Long) -> Unit): Service = create(builder().addNetworkInterceptor { chain ->
        val response = chain.proceed(chain.request())
        // A response without a body is passed on as it is, with no progress reports.
        val body = response.body() ?: return@addNetworkInterceptor response
        response.newBuilder().body(CountingResponse(body, listener)).build()
    })

    /**
     * Reports (bytes written, contentLength) on each write. The total is whatever the wrapped body
     * reports, which in OkHttp is -1 when the length is unknown.
     */
    private class CountingBody(val body: RequestBody, val listener: (Long, Long) -> Unit) : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            // The counter is local to writeTo, so if the body is written again, for example on a
            // retry, counting starts over from 0.
            var written = 0L
            // Example: a 1000-byte body passed on in writes of 600 and 400 bytes reports (600,
            // 1000) and then (1000, 1000).
            val counting = Okio.buffer(object : ForwardingSink(sink as Sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    listener(written, total)
                }
            })
            body.writeTo(counting)
            // Bytes are counted only when the buffer hands them to the forwarding sink, so without
            // this flush the last bytes and the final report could be missed.
            counting.flush()
        }
    }

    private class CountingResponse(val body: ResponseBody, val listener: (Long, Long) -> Unit) : ResponseBody() {
        /**
         * The source is built once per response, so read keeps a running total across all reads of
         * the body.
         */
        private val source = Okio.buffer(object : ForwardingSource(body.source() as Source) {
            var read = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val n = super.read(sink, byteCount)
                // End of stream (-1) and empty reads are not reported.
                if (n > 0) {
                    read += n
                    listener(read, body.contentLength())
                }
                return n
            }
        })

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        /**
         * This must return the one counting source; a new one each time would restart the count
         * and skip the wrapper's state.
         */
        override fun source() = source
    }
}
