package com.drarezo.mrm.api.rest;

import com.drarezo.http.result.Result;
import com.drarezo.mrm.api.model.GroupAssistantDetailInfo;
import com.drarezo.mrm.api.model.GroupAssistantInfo;
import com.drarezo.mrm.api.model.GroupAssistantManager;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The group robot assistants REST API (MrmSdk): the assistants of a group, the ones the user may
 * add, an assistant's detail, adding/removing/showing one in a group and its webhook key.
 */
public interface MrmRestClient {
    /** the assistants added to the group */
    @GET("mrm/v5/app/assistant/getByGroupId")
    Observable<Result<List<GroupAssistantInfo>>> getByGroupId(@Query("groupId") String groupId, @Query("appKey") String appKey);

    /** whether the assistant is still in the group */
    @GET("mrm/v5/app/assistant/checkStatus")
    Observable<Result<Boolean>> checkAssistantStatus(@Query("groupId") String groupId, @Query("assistantId") String assistantId, @Query("appKey") String appKey);

    /** the assistant's detail as seen from the group (its webhook, whether its messages show) */
    @GET("mrm/v5/app/assistant/detail")
    Observable<Result<GroupAssistantDetailInfo>> getAssistantDetail(@Query("groupId") String groupId, @Query("assistantId") String assistantId, @Query("appKey") String appKey);

    /** adds (ADD), removes (DEL) or updates (UPDATE) assistants of a group: SaveAssistantRequestBody */
    @POST("mrm/v5/app/assistant/save")
    Observable<Result<Object>> saveAssistant(@Body RequestBody body);

    /** a new webhook key for the assistant in the group (ResetAssistantHookRequestBody); the new webhook */
    @POST("mrm/v5/app/assistant/resetKey")
    Observable<Result<String>> resetKey(@Body RequestBody body);

    /** the assistants the user may add to the group, isAuth when already added (GetAssistantRequestBody) */
    @POST("mrm/v5/app/assistant/userAssistant")
    Observable<Result<List<GroupAssistantManager>>> getUserAssistant(@Body RequestBody body);
}
