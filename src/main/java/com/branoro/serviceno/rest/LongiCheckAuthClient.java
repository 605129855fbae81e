/*
 * A Retrofit interface for the access-authorization endpoints. Both methods post a
 * CheckAuthRequest as the request body. The V2 call yields a typed LongiAccessAuth result, while
 * the deprecated call yields a string result.
 */
package com.branoro.serviceno.rest;

import com.drarezo.http.result.Result;
import com.branoro.serviceno.info.LongiAccessAuth;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LongiCheckAuthClient {

    /**
     * The path is relative and resolves against the Retrofit base URL; with the RxJava adapter,
     * the request runs when the Observable is subscribed.
     */
    @POST("mxext/v5/app/network/checkAccessAuthV2")
    Observable<Result<LongiAccessAuth>> checkAccessAuthV2(@Body CheckAuthRequest request);

    @Deprecated
    @POST("mxext/v5/app/network/checkAccessAuth")
    Observable<Result<String>> checkAccessAuth(@Body CheckAuthRequest request);

}
