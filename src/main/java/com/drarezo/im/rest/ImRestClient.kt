package com.drarezo.im.rest

import com.drarezo.http.result.Result
import com.drarezo.im.api.model.GroupTypeInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The IM service's REST endpoints (group classification). */
interface ImRestClient {

    @GET("im/v5/app/groupType/list")
    fun groupTypeList(): Observable<Result<List<GroupTypeInfo>>>

    @GET("im/v5/app/groupType/exist")
    fun groupTypeExist(@Query("id") id: String): Observable<Result<Boolean>>
}
