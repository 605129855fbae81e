/*
 * Declares the attendance service's HTTP endpoints as Retrofit methods and builds a client for
 * them. Each call returns an RxJava Observable, and the caller picks the schedulers and
 * subscribes. Most methods pass the token as the accessToken query parameter. unitAddClockMain,
 * checkLongiNetwork and the notify endpoints take no token parameter. create() puts together
 * OkHttp with two network interceptors, a lenient Gson and a configurable base URL, and callers
 * such as the settings screen build a fresh client for each request.
 */
package com.drarezo.attendance.rest

import android.content.Context

import com.google.gson.GsonBuilder
import com.drarezo.attendance.model.AttendanceInfoRequest
import com.drarezo.attendance.model.AttendanceRecord
import com.drarezo.attendance.model.AttendanceRecordData
import com.drarezo.attendance.model.CheckResultInfo
import com.drarezo.attendance.model.ClockInRequest
import com.drarezo.attendance.model.UnitAddClockMainRequest
import com.drarezo.attendance.model.UnitAddClockMainResult

import com.drarezo.http.interceptor.McLanguageInterceptor
import com.drarezo.http.result.Result
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor
import com.branoro.rest.result.AttendanceResult
import com.drarezo.util.BuildConfigHelper

import app.common.net.rest.RestClientFactory as HttpClientFactory

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface LongiClient {
    /**
     * The methods marked deprecated still work as normal Retrofit calls. The annotation only makes
     * the compiler warn at call sites.
     */
    @Deprecated("弃用")
    @GET("hrclock/v5/app/record/listClockMain")
    fun getAttendanceRecord(@Query("accessToken") accessToken: String?, @Query("date") date: String?, @Query("hours") hours:Int, @Query("max") max: Int): Observable<Result<MutableList<AttendanceRecord>>>?

    @Deprecated("弃用")
    @GET("hrclock/v5/app/config/checkBtInfo")
    fun checkBlueTooth(@Query("accessToken") accessToken: String?, @Query("fdCoding") fdCoding: String?): Observable<Result<CheckResultInfo>>

    @Deprecated("弃用")
    @GET("hrclock/v5/app/config/checkGpsInfo")
    fun checkGps(@Query("accessToken") accessToken: String?, @Query("longitude") longitude: String?, @Query("latitude") latitude: String?): Observable<Result<CheckResultInfo>>

    /**
     * The token goes in the query string, while the clock data is serialized by Gson as the JSON
     * request body.
     */
    @POST("hrclock/v5/app/record/addClockMain")
    fun uploadClockInfo(
        @Query("accessToken") accessToken: String?,
        @Body clockInRequest: ClockInRequest?
    ): Observable<Result<AttendanceRecord>>

    /**
     * 内外网录入人脸考勤
     */
    @POST("hrclock/v5/app/record/unitAddClockMain")
    fun unitAddClockMain(
        @Body request: UnitAddClockMainRequest
    ): Observable<Result<UnitAddClockMainResult>>

    @Deprecated("弃用")
    @GET("hrclock/v5/app/record/getPageClockMain")
    fun getPageClockMain(@Query("accessToken") accessToken: String?,
                         @Query("begin") begin: String?,
                         @Query("end") end: String?,
                         @Query("pageNum") pageNum: Int,
                         @Query("pageSize") pageSize: Int) : Observable<Result<AttendanceRecordData>>

    /**
     * Takes the same parameters as getPageClockMain but calls a different path and is not
     * deprecated. begin and end are passed through as strings, unformatted.
     */
    @GET("hrclock/v5/app/record/getPageAllClockMain")
    fun getPageAllClockMain(@Query("accessToken") accessToken: String?,
                         @Query("begin") begin: String?,
                         @Query("end") end: String?,
                         @Query("pageNum") pageNum: Int,
                         @Query("pageSize") pageSize: Int) : Observable<Result<AttendanceRecordData>>

    @Deprecated("弃用")
    @GET("hrclock/v5/app/config/getOutworker")
    fun getOutworker(@Query("accessToken") accessToken: String?) : Observable<Result<Boolean>>

    @GET
    fun checkLongiNetwork(@Url url: String?): Observable<ResponseBody>?

    @Deprecated("弃用")
    @GET("hrclock/v5/app/notify/getNotifyInfo")
    fun getAttendanceInfo(): Observable<Result<AttendanceResult>>

    @Deprecated("弃用")
    @POST("hrclock/v5/app/notify/saveNotifyInfo")
    fun saveAttendanceInfo(@Body clockInRequest: AttendanceInfoRequest?): Observable<Result<String>>

    companion object {
        @JvmStatic
        fun create(context: Context): LongiClient {
            // These are network interceptors, so they run in the order added on each request that
            // goes over the network. The map interceptor runs first, then the language
            // interceptor, which gets the context it needs.
            val builder = OkHttpClient.Builder()
            builder.addNetworkInterceptor(MapRestInterceptor())
                .addNetworkInterceptor(McLanguageInterceptor(context))
            // Lenient parsing lets Gson accept loosely formed JSON instead of failing the
            // Observable.
            val gson = GsonBuilder()
                .setLenient()
                .create()
            // The base URL is read from the "attendance_host" build setting, and the built-in
            // default is used when that setting is absent.
            return HttpClientFactory.Builder()
                .client(builder)
                .baseUrl(BuildConfigHelper.string("attendance_host", "https://attendance.example:8862"))
                .gson(gson)
                .create(LongiClient::class.java)
        }
    }
}
