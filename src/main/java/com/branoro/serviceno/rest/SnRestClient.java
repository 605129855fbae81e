/*
 * Retrofit interface for the service-account endpoints, resolved against the base host that
 * ServiceBean's client sets. Each call returns an RxJava Observable of a Result, and the request
 * runs when subscribed.
 */
package com.branoro.serviceno.rest;

import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The service-account REST API: browse, search, detail, subscribe and unsubscribe.
 */
public interface SnRestClient {

    @GET("sn/v5/app/service/all")
    Observable<Result<ServicePage>> getServiceAll(@Query("page") int page);

    @GET("sn/v5/app/service/search")
    Observable<Result<ServicePage>> searchService(@Query("keyword") String keyword, @Query("page") int page);

    @GET("sn/v5/app/service/detail")
    Observable<Result<ServiceInfo>> getServiceDetail(@Query("sid") String sid);

    /**
     * Form-encoded POST with sid as a field; addSubscribe saves the returned account, or the one
     * it sent when the data is null.
     */
    @FormUrlEncoded
    @POST("sn/v5/app/service/subscribe")
    Observable<Result<ServiceInfo>> subscribe(@Field("sid") String sid);

    /**
     * Result<Object>: removeSubscribe does not read the data, only whether the call succeeds.
     */
    @FormUrlEncoded
    @POST("sn/v5/app/service/unsubscribe")
    Observable<Result<Object>> unsubscribe(@Field("sid") String sid);

    /** the account's welcome message, sent to a new subscriber */
    @GET("sn/v5/app/service/welcome")
    Observable<Result<ServicePushInfo>> getWelcome(@Query("sid") String sid);
}
