/*
 * Declares the MUC host's profile and IDM sign-on calls for Retrofit, each answering an RxJava
 * Observable of a Result wrapper: the user detail fetched by GET, sign-on info posted as form
 * fields, a signature posted as a request body and a photo uploaded as one multipart part.
 */
package com.drarezo.muc.api.rest;

import com.drarezo.http.result.Result;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit endpoints of the user profile and the IDM single sign-on, on the MUC host.
 */
public interface MucRestClient {

    @GET("muc/v5/app/emp/userInfo")
    Observable<Result<UserDetail>> userInfo();

    @FormUrlEncoded
    @POST("muc/v5/app/idm/singleSignOn")
    Observable<Result<IdmInfo>> getIDMSingleSignOnInfo(@FieldMap Map<String, String> params);

    @POST("muc/v5/app/emp/updateSignature")
    Observable<Result<String>> updateSignature(@Body Map<String, String> body);

    @Multipart
    @POST("muc/v5/app/emp/uploadPhoto")
    Observable<Result<UploadPhotoInfo>> uploadPhoto(@Part MultipartBody.Part file);
}
