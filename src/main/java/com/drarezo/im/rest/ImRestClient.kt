package com.drarezo.im.rest

import com.drarezo.http.result.Result
import com.drarezo.im.api.model.GroupTypeInfo
import com.drarezo.im.api.model.ImBizMessage
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The IM service's REST endpoints (group classification, roaming history). */
interface ImRestClient {

    @GET("im/v5/app/groupType/list")
    fun groupTypeList(): Observable<Result<List<GroupTypeInfo>>>

    @GET("im/v5/app/groupType/exist")
    fun groupTypeExist(@Query("id") id: String): Observable<Result<Boolean>>

    /**
     * The session's roaming history, oldest first: limit messages from beginTime (ms), after
     * beginMid, before endMid, or the newest; the sub types in filter (comma-separated) left out.
     */
    @GET("im/v5/app/roaming/msgList")
    fun roamingMessages(
        @Query("sid") sid: String,
        @Query("beginTime") beginTime: Long?,
        @Query("beginMid") beginMid: String?,
        @Query("endMid") endMid: String?,
        @Query("limit") limit: Int,
        @Query("filter") filter: String
    ): Observable<Result<List<ImBizMessage>>>
}
