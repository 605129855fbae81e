package com.drarezo.mrm.api.rest

import com.drarezo.http.result.Result
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The group robot assistants service (on MrmSdk's base url).
 */
interface MrmRestClient {

    /** Whether the assistant [assistantId] is still in the group [groupId] (data false: removed). */
    @GET("mrm/v5/app/assistant/checkStatus")
    fun checkAssistantStatus(@Query("groupId") groupId: String?, @Query("assistantId") assistantId: String?,
                             @Query("appKey") appKey: String?): Observable<Result<Boolean>>
}
