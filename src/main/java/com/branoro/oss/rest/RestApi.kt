/*
 * Retrofit request and reply shapes for the OSS service, with each call returning a Call that the
 * caller must execute or enqueue. A certification is fetched first with CertRequest, whose
 * credentials default from OssSdk's config. Every later call sends CertManager.get() as the
 * certification header through a Kotlin default argument, which is evaluated again on each call.
 * The uploadId these calls carry is the one returned by uploadInit, and uploadComplete takes the
 * collected PartsBean list.
 */
package com.branoro.oss.rest

import com.branoro.oss.model.PartsBean
import core.storage.oss.sdk.OssSdk
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * The OSS service: the REST host hands out certifications and begins, lists and completes
 * multipart uploads; the transfer host takes the parts and serves the files. Every call but
 * certification carries the current certification (CertManager).
 */
interface RestApi {
    /**
     * The defaults are read from OssSdk.instance.config when the object is built, so the SDK must
     * be configured before a certification request is made.
     */
    class CertRequest(
        val appId: String = OssSdk.instance.config.appId,
        val appKey: String = OssSdk.instance.config.appKey
    )

    class CertResult(val certification: String?)

    class UploadInitRequest(val id: String, val bucket: String = OssSdk.instance.config.bucket)

    class UploadInitResult(val uploadid: String?)

    class IsExistRequest(val id: String, val isPublic: String, val bucket: String = OssSdk.instance.config.bucket)

    class IsExistResult(val exist: Boolean)

    class UploadCompleteRequest(val id: String, val parts: List<PartsBean>, val uploadId: String)

    class UploadPartListRequest(val id: String, val appId: String?, val bucket: String?, val uploadId: String)

    class UploadPartListResult(val parts: List<PartsBean>?)

    @POST("certification")
    fun certification(@Body body: CertRequest): Call<BaseResult<CertResult>>

    /**
     * This is the only call that also takes an extra header map, added alongside the certification
     * header.
     */
    @POST("upload/init")
    fun uploadInit(
        @HeaderMap headers: Map<String, String>,
        @Body body: UploadInitRequest,
        @Header("certification") cert: String = CertManager.get()
    ): Call<BaseResult<UploadInitResult>>

    @POST("upload/exist")
    fun isExist(
        @Body body: IsExistRequest,
        @Header("certification") cert: String = CertManager.get()
    ): Call<BaseResult<IsExistResult>>

    @POST("upload/complete")
    fun uploadComplete(
        @Body body: UploadCompleteRequest,
        @Header("certification") cert: String = CertManager.get()
    ): Call<BaseResult<Any>>

    @POST("upload/parts")
    fun uploadPartList(
        @Body body: UploadPartListRequest,
        @Header("certification") cert: String = CertManager.get()
    ): Call<BaseResult<UploadPartListResult>>

    /**
     * Returns the raw ResponseBody instead of a BaseResult, so success is judged from the HTTP
     * response and not by isSuccess.
     */
    @PUT("upload/part")
    fun uploadPart(
        @Header("partNumber") partNumber: String,
        @Header("checksum") checksum: String,
        @Header("fileId") fileId: String,
        @Body requestBody: RequestBody,
        @Header("certification") cert: String = CertManager.get()
    ): Call<ResponseBody>

    @Streaming
    @GET("download/{id}")
    fun download(
        @Path("id") id: String,
        @Header("certification") cert: String = CertManager.get()
    ): Call<ResponseBody>
}
