/*
 * Retrofit interface for three GET endpoints; each returns an RxJava Observable and sends the
 * access token as a query parameter.
 */
package com.drarezo.session.rest;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeEntranceClient {
    /**
     * 获取代办未读数量
     */
    @GET("/mmc/v5/app/todo/getCount")
    Observable<Result<Integer>> getTodoList(@Query("userId") String userId, @Query("todoType") int todoType, @Query("accessToken") String accessToken);

    /**
     * Returns the raw response body, while the two count calls decode into Result of Integer.
     */
    @GET("/mip-calendar/calendarmain/listData")
    Observable<ResponseBody> getCalendarList(@Query("pageSize") int pageSize, @Query("start") long start, @Query("end") long end,
                                             @Query("utcOffset") long utcOffset, @Query("sort") String sort, @Query("accessToken") String accessToken);

    @GET("/mxmail/v5/app/getNewMailCnt")
    Observable<Result<Integer>> getMailCount(@Query("accessToken") String accessToken);
}
