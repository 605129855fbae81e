package com.drarezo.tencent.meeting

import com.drarezo.http.result.Result
import com.drarezo.tencent.meeting.bean.IdToken
import com.drarezo.tencent.meeting.bean.SdkToken
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The messenger's meeting service (at MeetingContext.baseUrl) hands out the meeting SDK's
 * credentials for the signed-in user: the SDK id and token that initialise the SDK, and the id
 * token that signs the user in through the SDK's SSO url.
 */
interface TencentMeetingClient {

    @GET("/vmm/v5/app/tencent/idToken")
    fun getIdToken(
        @Header("accessToken") accessToken: String,
        @Query("userId") userId: String,
        @Query("userName") userName: String
    ): Observable<Result<IdToken>>

    @GET("/vmm/v5/app/tencent/sdkToken")
    fun getSdkToken(@Header("accessToken") accessToken: String): Observable<Result<SdkToken>>
}
