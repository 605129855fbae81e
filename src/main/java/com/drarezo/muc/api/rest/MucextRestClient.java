/*
 * Retrofit interface for the mucext login, password and employee-detail endpoints; each method
 * maps to one HTTP request whose answer is wrapped in Result. Only login returns a Call, and the
 * rest return RxJava Observables.
 */
package com.drarezo.muc.api.rest;

import com.drarezo.http.result.Result;
import com.drarezo.muc.api.model.FirstLoginInfo;
import com.drarezo.muc.api.model.LoginInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MucextRestClient {

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and drops any path
     * part of the base URL.
     */
    @FormUrlEncoded
    @POST("/mucext/v5/app/longi/login")
    Call<Result<LoginInfo>> loginCall(@FieldMap Map<String, String> params);

    @GET("/mucext/v5/app/longi/vcode/getVerifyCode")
    Observable<Result<FirstLoginInfo>> getVerifyCode(@Query("verifyId") String str);

    @GET("/mucext/v5/app/longi/checkLoginFirst")
    Observable<Result<FirstLoginInfo>> checkFirstLogin(@Query("account") String str);

    @POST("/mucext/v5/app/longi/updatePwd")
    Observable<Result<String>> changePassword(@Body RequestBody body);

    @POST("/mucext/v5/app/longi/updatePwdOnSign")
    Observable<Result<String>> updatePwdOnSign(@Query("sysKey") String sysKey, @Query("timestamp") String timestamp, @Query("sign") String sign, @Body RequestBody body);

    /**
     * updateTel and updateAddress hit the same endpoint, so only the body decides what changes.
     */
    @POST("/mucext/v5/app/emp/updateDetail")
    Observable<Result<String>> updateTel(@Body RequestBody body);

    @POST("/mucext/v5/app/emp/updateDetail")
    Observable<Result<String>> updateAddress(@Body RequestBody body);
}
