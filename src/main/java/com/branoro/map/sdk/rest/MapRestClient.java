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

    @Multipart
    @POST("mam/v5/app/feedback/add")
    Observable<Result> addFeedback(@Query("testMode") String testMode, @Part List<MultipartBody.Part> files);
}
