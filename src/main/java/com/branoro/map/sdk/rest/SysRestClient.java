/*
 * Declares the Retrofit calls for the company mail settings: reading one or several server
 * configurations, storing a mail account and deleting one by its serviceId. Each call returns an
 * RxJava Observable wrapping the server's Result.
 */
package com.branoro.map.sdk.rest;

import com.branoro.map.sdk.rest.result.MailAccountInfo;
import com.branoro.map.sdk.rest.result.MailConfig;
import com.drarezo.http.result.Result;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Module store system settings: the mail server configuration.
 */
public interface SysRestClient {
    @GET("mam/v5/app/sys/emailConfig")
    Observable<Result<MailConfig>> getEmailConfig();

    @GET("mam/v5/app/sys/multiEmailConfig")
    Observable<Result<List<MailConfig>>> getMultiEmailConfig();

    @POST("mam/v5/app/sys/addEmailConfig")
    Observable<Result<String>> addEmailConfig(@Body MailAccountInfo info);

    /**
     * Deletion is sent as a GET with the id as a query parameter.
     */
    @GET("mam/v5/app/sys/delEmailConfig")
    Observable<Result<String>> delEmailConfig(@Query("serviceId") String serviceId);
}
