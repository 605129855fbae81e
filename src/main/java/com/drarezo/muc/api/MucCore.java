/*
 * Declares the login and user-account operations that MucSdk exposes and forwards to its core
 * implementation. Reactive variants return RxJava Observables or a Disposable, while callback
 * variants return nothing. The getters give the current login state, stored credentials, context
 * and options.
 */
package com.drarezo.muc.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drarezo.http.result.Result;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.callback.MucLoginCallback;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.model.FirstLoginInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collection;

import retrofit2.http.Multipart;
import retrofit2.http.POST;

public interface MucCore {

    void updateIdmToken();

    void handlerResultListener(Result<LoginInfo> result);

    /**
     * Declared non-null, so callers such as MucSdk chain getUserInfo() on it directly.
     */
    @NonNull
    LoginInfo getLoginInfo();

    Result<LoginInfo> getLoginResult();

    UserDetail getUserInfo();

    /**
     * Callback form of the user-detail lookup; it returns a Disposable that the caller can
     * dispose.
     */
    Disposable getUserInfo(MucUserInfoCallback callback);

    @NonNull
    Context getContext();

    MucOption getOption();


    String idmToken();

    String lastAccount();

    String lastPassword();

    /**
     * 修改办公地址
     */
    Observable<Boolean> updateOfficeAddress(String address);

    /**
     * 修改签名
     */
    Observable<Boolean> updateSignature(String signature);

    /**
     * 修改手机号
     */
    Observable<Boolean> updateTel(String tel);

    /**
     * 修改密码
     */
    Observable<Result<String>> changePassword(String verifyCode, String oldPassword, String newPassword);

    @Multipart
    @POST("emp/uploadPhoto")
    Observable<Result<UploadPhotoInfo>> uploadPhoto(String empId, String imgUrl);

    /**
     * This overload omits emailFormToken, while the callback form of pwdLogin takes all three
     * values plus the callback.
     */
    Observable<Result<LoginInfo>> pwdLogin(String lightnum, String pwd);

    Observable<Result<LoginInfo>> pwdLogin(String lightnum, String pwd, String emailFormToken);

    Observable<Result<LoginInfo>> autoLoginOnly();

    Observable<Result<LoginInfo>> autoLogin();

    Observable<Result<FirstLoginInfo>> checkFirstLogin(String lightName);

    /**
     * 密码过期 修改密码
     */
    Observable<Result<String>> updatePwdOnSign(String passwordLightenNum, String oldPassword, String newPassword);

    void autoLogin(MucLoginCallback callback);

    void pwdLogin(String lightnum, String pwd, String emailFormToken, MucLoginCallback callback);

    void logout();

    /**
     * Must return a modifiable collection, because MucSdk registers listeners by calling add on
     * the returned object.
     */
    @NonNull
    Collection<MucAuthListener> getAuthListener();
}
