/*
 * Retrofit interface declaring two GET endpoints under mucext/v5/app; each returns an RxJava
 * Observable that emits a Result wrapping the parsed response body.
 */
package com.branoro.rest;

import com.drarezo.http.result.Result;
import com.branoro.rest.result.LevelConfigResult;
import com.branoro.rest.result.LtpaTokenResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MucExtClient {

    /**
     * 获取LtpaToken
     */
    @GET("mucext/v5/app/longi/getLtpaToken")
    Observable<Result<LtpaTokenResult>> getLtpaToken();

    /**
     * 获取跨级沟通配置
     */
    @GET("mucext/v5/app/level/getConfig")
    Observable<Result<LevelConfigResult>> getLevelConfig();
}
