/*
 * Declares the Retrofit endpoints for privacy-agreement and privilege checks, system-config
 * lookup, medals, net-disk and group file storage, online-document history, token exchange and
 * contact memo updates. Retrofit turns each annotated method into an HTTP request. Nine methods
 * return RxJava Observables that send the request only when subscribed. saveGroupShareFile returns
 * a Call, which the caller must execute or enqueue.
 */
package com.drarezo.biz

import com.drarezo.biz.model.AgreeResult
import com.drarezo.biz.model.CheckPriviledgeResult
import com.drarezo.biz.model.MedalList
import com.drarezo.biz.model.SysConfig
import com.drarezo.http.result.Result
import com.drarezo.im.api.model.TeamShareFile
import com.drarezo.im.core.request.AddNetDiskReq
import com.drarezo.im.core.request.AddTeamShareFileReq
import com.drarezo.im.rest.ImResult
import com.drarezo.plugin.OnlineDocList
import com.branoro.commonui.event.WTokenEvent
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ExtClient {

    @FormUrlEncoded
    @POST("mam/v5/app/user/privacy/setAgree")
    fun setAgree(@Field("privacyVersion") privacyVersion: String?, @Field("agree") agree: Boolean): Observable<Result<AgreeResult>>

    @GET("mam/v5/app/user/privacy/checkAgree")
    fun checkAgree(@Query("privacyVersion") privacyVersion: String?): Observable<Result<AgreeResult>>

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment of the base URL; the relative paths above keep it.
     */
    @GET("/mam/v5/app/user/privacy/checkPriviledge")
    fun checkPriviledge(@Query("accessToken") accessToken: String?): Observable<Result<CheckPriviledgeResult>>

    /**
     * The appKey argument goes out under the query name "code".
     */
    @GET("/mam/v5/app/app/getSysConfigOtherByCode")
    fun checkCodeBySetting(@Query("code") appKey: String?): Observable<Result<SysConfig>>

    @GET("xunzhang/app/emp/getXunZhang")
    fun getMedalList(@Query("employeeNumber") employeeNumber: String?): Observable<Result<MedalList>>

    @POST("imm/ext/v5/app/file/netdisk/p2pStore")
    fun tranNetDiskFile(@Body param: AddNetDiskReq?): Observable<Result<Any>>

    /**
     * Unlike its neighbours, this returns a Call, which runs only through execute or enqueue.
     */
    @POST("imm/ext/v5/app/file/netdisk/groupStore")
    fun saveGroupShareFile(@Body param: AddTeamShareFileReq?): Call<ImResult<TeamShareFile>>?

    @Headers("Content-Type: application/json")
    @POST("/mfm/v5/app/onlinedoc/getuseronlineedithistory")
    fun getOnlineDocList(@Body doc: OnlineDocList): Observable<Result<OnlineDocList>>

    /**
     * Every map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("muc-extension/muc/v5/app/ext/emp/getToken")
    fun a4Login(@FieldMap param: Map<String, String>?): Observable<ImResult<WTokenEvent>>?

    /**
     * 备注名称与拼音的修改
     * @param params
     */
    @FormUrlEncoded
    @POST("contacts/v5/app/contacts/updateMemo")
    fun updateMemo(@FieldMap params: Map<String, String>): Observable<Result<Any>>
}
