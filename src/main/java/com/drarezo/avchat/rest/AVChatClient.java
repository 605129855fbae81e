/*
 * Declares the room and call HTTP endpoints as Retrofit methods, each returning an RxJava
 * Observable of a Result around the response type, with instances built by AVChatBean.getClient.
 * Room creation sends a request body. The join, reject, invite, quit, device, room-query and mute
 * calls post form fields from a map, and changeVideo, getToken and roomDetail use query
 * parameters.
 */
package com.drarezo.avchat.rest;

import com.drarezo.avchat.rest.request.CreateRoomRequest;
import com.drarezo.http.result.Result;
import com.drarezo.avchat.rest.result.AvGroupChatInfo;
import com.drarezo.avchat.rest.result.RoomDetailResult;
import com.drarezo.avchat.rest.result.RoomInfo;
import com.drarezo.avchat.rest.result.RoomTokenInfo;
import com.drarezo.avchat.rest.result.SdkTokenInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AVChatClient {

    /**
     * 创建房间<br>
     */
    @POST("vconn/v5/app/room")
    Observable<Result<RoomInfo>> createRoom(@Body CreateRoomRequest request);

    /**
     * 加入房间<br>
     */
    @FormUrlEncoded
    @POST("vconn/v5/app/room/user/join")
    Observable<Result<RoomTokenInfo>> joinRoom(@FieldMap Map<String, Object> params);

    /**
     * 拒绝 <br>
     */
    @FormUrlEncoded
    @POST("vconn/v5/app/room/user/reject")
    Observable<Result<Boolean>> reject(@FieldMap Map<String, Object> params);

    /**
     * 拉人<br>
     */
    @FormUrlEncoded
    @POST("vconn/v5/app/room/user/invite")
    Observable<Result<Value>> invite(@FieldMap Map<String, Object> params);

    /**
     * 退出房间
     */
    @FormUrlEncoded
    @POST("vconn/v5/app/room/user/quit")
    Observable<Result<Object>> quitRoom(@FieldMap Map<String, Object> params);

    /**
     * 更新呼叫设备<br>
     */
    @FormUrlEncoded
    @POST("vconn/netease/room/user/changeDevice")
    Observable<Result<String>> changeDevice(@FieldMap Map<String, Object> params);

    /**
     * 查询房间信息<br>
     */
    @FormUrlEncoded
    @POST("vconn/v5/app/room/detailBySId")
    Observable<Result<AvGroupChatInfo>> getHasAvChat(@FieldMap Map<String, Object> params);

    /**
     * 变声音
     */
    @FormUrlEncoded
    @POST("vconn/v5/app/room/user/changeMute")
    Observable<Result<Boolean>> muteSelf(@FieldMap Map<String, Object> params);

    /**
     * 变视频
     */
    @GET("vconn/v5/app/room/user/changeVideo")
    Observable<Result<Boolean>> changeVideo(@QueryMap Map<String, Object> params);

    /**
     * 取token
     */
    @GET("vconn/v5/app/getToken")
    Observable<Result<SdkTokenInfo>> getToken(@Query("userId") String userId, @Query("uid") String uid);

    /**
     * 查询房间详情
     */
    @GET("vconn/v5/app/room/detail")
    Observable<Result<RoomDetailResult>> roomDetail(@Query("userId") String userId, @Query("roomId") String sid);
}
