package com.branoro.map.sdk.rest;

import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.http.result.Result;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;
import com.branoro.map.sdk.rest.result.CheckUpdate;
import com.branoro.map.sdk.model.MonitorInfo;
import com.branoro.map.sdk.model.EditCardsInfo;
import com.branoro.map.sdk.model.GroupAppInfo;
import com.branoro.map.sdk.model.TagCardInfo;
import com.branoro.map.sdk.model.WidgetCard;
import com.branoro.map.sdk.rest.result.CommentList;
import com.branoro.map.sdk.rest.result.Snapshot;
import com.drarezo.mam.model.CommentAndScore;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.QueryMap;

/**
 * The module store REST API.
 */
public interface MapRestClient {
    /** the modules this user may use, with their latest versions */
    @GET("mam/v5/app/module/list")
    Observable<Result<List<ModuleInfo>>> getModules(@Query("platform") int platform, @Query("withCardInfo") boolean withCardInfo);

    @GET
    Observable<Result> getFromUrl(@Url String url);

    /** the app version published for update (null when there is none) */
    @GET("mam/v5/app/app/checkUpdate")
    Observable<Result<CheckUpdate>> checkUpdate();

    /** the data-erase requests waiting for this device and app */
    @GET("mam/v5/app/monitor/waitingExecute")
    Observable<Result<List<MonitorInfo>>> waitingExecute(@Query("deviceId") String deviceId, @Query("appKey") String appKey);

    @Multipart
    @POST("mam/v5/app/feedback/add")
    Observable<Result> addFeedback(@Query("testMode") String testMode, @Part List<MultipartBody.Part> files);

    /** the user's cards under a workplace tag, and whether the user may edit them */
    @GET("mam/v5/app/card/userTagCard")
    Observable<Result<TagCardInfo<WidgetCard>>> getUserTagCard(@Query("configId") String configId, @Query("tagIdentifier") String tagIdentifier);

    /** every card of a tag for the card editor; the user's cards come first, marked isAuth */
    @POST("mam/v5/app/card/editCards")
    Observable<Result<TagCardInfo<EditCardsInfo>>> userGetEditCardsInfo(@Body RequestBody body);

    /** the widget modules of the given widget ids (a JSON array) */
    @POST("mam/v5/app/card/widgetsByIds")
    Observable<Result<List<ModuleInfo>>> getWidgetsWithLangByIds(@Body RequestBody body);

    /** saves the user's cards of a tag (tagIdentifier, configId), in the order given */
    @POST("mam/v5/app/card/save")
    Observable<Result<Object>> saveCardInfo(@QueryMap Map<String, String> query, @Body RequestBody body);

    @POST("mam/v5/app/card/delete")
    Observable<Result<Object>> deleteUserCard(@Query("id") String id);

    /** the apps the group [groupId] has added, in their order */
    @GET("mam/v5/app/groupApp/list")
    Observable<Result<List<GroupAppInfo>>> getGroupApps(@Query("groupId") String groupId);

    /** every app offered to groups, isAdded when the group [groupId] has it */
    @GET("mam/v5/app/groupApp/all")
    Observable<Result<List<GroupAppInfo>>> getAllGroupApps(@Query("groupId") String groupId);

    /** sets the apps of the group [groupId] (a JSON array of widget ids, in order); owners and managers only */
    @POST("mam/v5/app/groupApp/save")
    Observable<Result<Object>> saveGroupApps(@Query("groupId") String groupId, @Body RequestBody body);

    /** a module's score and comment count */
    @GET("mam/v5/app/store/score")
    Observable<Result<CommentAndScore>> getCommentAndScore(@Query("identifier") String identifier);

    /** a page of a module's comments, newest first (page 0 and 1 are the first page) */
    @GET("mam/v5/app/store/comments")
    Observable<Result<CommentList>> getCommentList(@Query("identifier") String identifier, @Query("page") int page);

    /** the screenshots of a module's version */
    @GET("mam/v5/app/store/snapshots")
    Observable<Result<List<Snapshot>>> getSnapshots(@Query("identifier") String identifier, @Query("version") String version);

    /** adds the user's comment on a module */
    @POST("mam/v5/app/store/comment/add")
    Observable<Result<Object>> addComment(@Query("identifier") String identifier, @Query("anonymous") boolean anonymous, @Query("content") String content);

    /** sets the user's score (1-5) of a module */
    @POST("mam/v5/app/store/score/add")
    Observable<Result<Object>> addScore(@Query("identifier") String identifier, @Query("anonymous") boolean anonymous, @Query("score") int score);
}
