/*
 * Declares the Retrofit endpoints the meeting feature calls and hands out a client built for them.
 * Each call returns an RxJava Observable; most responses are wrapped in MeetingResult, while the
 * @Url method returns the raw ResponseBody from whatever absolute address the caller passes.
 * getClient builds a fresh OkHttp client with MeetingInterceptor, so calls made through it carry
 * the access token header, and binds it to BuildConfigHelper.baseHost() through the shared rest
 * factory.
 */
package com.drarezo.meeting.rest

import app.common.net.rest.RestClientFactory as ServiceFactory
import com.drarezo.meeting.model.AccountInfo
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingResult
import com.drarezo.meeting.model.ZMSdkUserInfo
import com.drarezo.meeting.rest.request.MeetingCreateRequest
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.meeting.rest.request.MeetingInviteRequest
import com.drarezo.meeting.rest.request.MeetingJoinRequest
import com.drarezo.meeting.rest.request.MeetingSyncStatusRequest
import com.drarezo.util.BuildConfigHelper
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MeetingApi {

    @POST("/vmm/v5/app/createAndInviteMeeting")
    fun create(@Body meetingCreateRequest: MeetingCreateRequest): Observable<MeetingResult<MeetingDetail>>

    @POST("/vmm/v5/app/invite")
    fun invite(@Body meetingInviteRequest: MeetingInviteRequest): Observable<MeetingResult<String>>

    @POST("/vmm/v5/app/join")
    fun join(@Body meetingJoinRequest: MeetingJoinRequest): Observable<MeetingResult<MeetingDetail>>

    @POST("/vmm/v5/app/terminateMeeting")
    fun end(@Body meetingEndRequest: MeetingEndRequest): Observable<MeetingResult<String>>

    /**
     * The meetingId argument is sent as the meetingInfoId query parameter.
     */
    @GET("/vmm/v5/app/reservation/detail")
    fun detail(@Query("meetingInfoId") meetingId: String): Observable<MeetingResult<MeetingDetail>>

    @GET("/vmm/v5/app/reservation/join/started")
    fun userStartedMeeting(): Observable<MeetingResult<List<MeetingDetail>>>

    @GET("/vmm/v5/app/hc/userCurrentMeeting")
    fun currentMeeting(): Observable<MeetingResult<List<MeetingDetail>>>

    @POST("/vmm/v5/app/syncMeetingStatus")
    fun syncStatus(@Body syncMeetingStatusRequest: MeetingSyncStatusRequest): Observable<MeetingResult<String>>

    @GET("/vmm/v5/app/meeting/getAccountInfo")
    fun getAccountInfo(): Observable<MeetingResult<AccountInfo>>

    @GET
    fun getTencentMeetingUrl(
            @Url url:String
    ):Observable<ResponseBody>

    /**
     * Unlike the other endpoints, this path sits under /vmm-zm rather than /vmm/v5, but it still
     * uses the same base host.
     */
    @GET("/vmm-zm/zm/meeting/getUserInfo")
    fun getUserInfo(@Query("accountId") accountId: String): Observable<MeetingResult<ZMSdkUserInfo>>

    companion object {

        /** Built on each read, so the host settings' current gateway is the one called. */
        private val api: MeetingApi
            get() = OkHttpClient.Builder()
                    .addInterceptor(MeetingInterceptor())
                    .run {
                        ServiceFactory.Builder()
                                .baseUrl(BuildConfigHelper.baseHost())
                                .client(this)
                        .create(MeetingApi::class.java)
                    }

        // Every call goes through the api getter, so each one builds a new OkHttpClient and
        // interceptor before creating the service.
        fun getClient(): MeetingApi = api

    }

}
