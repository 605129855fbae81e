/*
 * Process-wide entry point for the account SDK: init creates one MucSdk holding a MucCoreImpl, and
 * every instance method forwards to that core. Static helpers read the current login through
 * getInstance. Because of that, appKey, empId, curUserInfo and the register methods throw
 * IllegalStateException before init, while accessToken, uid and canLogin catch failures and return
 * a default. A second set of Context-based helpers reads the app key and user info from
 * MucContentProvider instead of the singleton, and shared preferences keep the last uid.
 */
package com.drarezo.muc.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.callback.MucLoginCallback;
import com.drarezo.muc.api.callback.MucPwdInvalidListener;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.model.FirstLoginInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;
import com.drarezo.muc.api.model.UserInfo;
import com.drarezo.muc.core.MucCoreImpl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collection;

public class MucSdk implements MucCore {
    /**
     * Marked volatile so that a thread seeing a non-null value in the unlocked check of init also
     * sees the fully constructed object.
     */
    public static volatile MucSdk INSTANCE;
    public final MucCore mMucCoreImpl;


    public MucSdk(Context context, MucOption option) {
        // Storing the application context means the long-lived core does not keep the caller's
        // Activity or Service.
        mMucCoreImpl = new MucCoreImpl(context.getApplicationContext(), option);
    }

    /**
     * Double-checked locking: only the first call creates the instance, and later calls are
     * ignored, even with a different option.
     */
    public static void init(@NonNull Context context, @NonNull MucOption option) {
        if (INSTANCE == null) {
            synchronized (MucSdk.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MucSdk(context, option);
                }
            }
        }
    }

    public static MucSdk getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("must invoke init first");
        }
        return INSTANCE;
    }

    /**
     * The listener joins the shared collection whether or not a lifecycle is given; with a
     * lifecycle it is also registered as that lifecycle's observer.
     */
    public static void regAuthCallback(@NonNull MucAuthListener authListener, @Nullable Lifecycle lifecycle) {
        if (lifecycle != null) {
            lifecycle.addObserver(authListener);
        }
        getInstance().getAuthListener().add(authListener);
    }

    public static void regPwdInvalid(final MucPwdInvalidListener listener, Lifecycle lifecycle) {
        // Wraps the listener so that it sees only login failures that are an McHttpException with
        // error code 61018. It receives the code as the string "61018" together with the
        // exception's localized message, and success and logout are ignored.
        MucAuthListener mucAuthListener = new MucAuthListener() {
            @Override
            public void onLoginFail(Throwable e) {
                // A null listener still registers the wrapper, which then does nothing.
                if (listener != null && e instanceof McHttpException) {
                    McHttpException t = (McHttpException) e;
                    if (t.getErrorCode() == 61018) {
                        listener.onResult(String.valueOf(t.getErrorCode()), t.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onLoginSuccess(LoginInfo loginResult) {

            }

            @Override
            public void onLogout() {

            }
        };
        if (lifecycle != null) {
            lifecycle.addObserver(mucAuthListener);
        }
        getInstance().getAuthListener().add(mucAuthListener);
    }

    /**
     * Returns the core's own collection, so the static register methods add to it directly.
     */
    @Override
    @NonNull
    public Collection<MucAuthListener> getAuthListener() {
        return mMucCoreImpl.getAuthListener();
    }


    /**
     * Never throws: a null or empty token, a missing init or any other exception all yield an
     * empty string.
     */
    @NonNull
    public static String accessToken() {
        try {
            String accessToken = getInstance().getLoginInfo().getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                return "";
            }
            return accessToken;
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String appKey() {
        return getInstance().getOption().appKey;
    }

    /**
     * Unlike uid(), this has no catch, so an exception from getInstance or from the chained
     * getters reaches the caller.
     */
    public static String empId() {
        return getInstance().getLoginInfo().getUserInfo().getEmpId();
    }

    /**
     * When reading the live login info throws, falls back to the last uid saved in preferences, or
     * "" if none was saved or init has not run.
     */
    public static String uid() {
        try {
            return getInstance().getLoginInfo().getUserInfo().getUid();
        } catch (Exception ignored) {
        }
        // Reads the field directly instead of calling getInstance, so the fallback itself cannot
        // throw when init has not run.
        MucSdk instance = INSTANCE;
        return instance == null ? "" : getLastUid(instance.getContext());
    }

    /**
     * Goes straight to MucCoreImpl's static method without touching INSTANCE.
     */
    public static void clearLoginInfo() {
        MucCoreImpl.clearLoginInfo();
    }

    public static UserInfo curUserInfo() {
        return getInstance().getLoginInfo().getUserInfo();
    }

    /**
     * Login is possible only with a non-empty saved password and a non-empty employee id in the
     * current login; any exception, including a missing init, gives false.
     */
    public static boolean canLogin() {
        try {
            // The password is checked first, so an empty one returns before the login info is
            // read.
            if (TextUtils.isEmpty(getInstance().lastPassword())){
                return false;
            }
            return !TextUtils.isEmpty(getInstance().getLoginInfo().getUserInfo().getEmpId());
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The Context-based helpers read through MucContentProvider and never touch INSTANCE.
     */
    public static String appKey(@NonNull Context context) {
        return MucContentProvider.Companion.getAppkey(context);
    }

    public static String empId(@NonNull Context context) {
        return curUserInfo(context).getEmpId();
    }

    public static String uid(@NonNull Context context) {
        return curUserInfo(context).getUid();
    }

    public static UserInfo curUserInfo(@NonNull Context context) {
        return MucContentProvider.Companion.getUserInfo(context);
    }

    public static void saveLastUid(Context context, String lastUid) {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // getLastUid reads the same file and key.
        context.getSharedPreferences("username_pref", Context.MODE_PRIVATE).edit().putString("LOGIN_USERNAME", lastUid).apply();
    }

    public static String getLastUid(Context context) {
        // Returns "" when nothing was saved.
        return context.getSharedPreferences("username_pref", Context.MODE_PRIVATE).getString("LOGIN_USERNAME", "");
    }


    /**
     * This override and every one below forward unchanged to mMucCoreImpl and add no logic of
     * their own.
     */
    @Override
    public Observable<Result<LoginInfo>> autoLogin() {
        return mMucCoreImpl.autoLogin();
    }

    @Override
    public void autoLogin(MucLoginCallback callback) {
        mMucCoreImpl.autoLogin(callback);
    }

    @Override
    public void updateIdmToken() {
        mMucCoreImpl.updateIdmToken();
    }

    @Override
    public void handlerResultListener(Result<LoginInfo> result) {
        mMucCoreImpl.handlerResultListener(result);
    }

    @NonNull
    @Override
    public LoginInfo getLoginInfo() {
        return mMucCoreImpl.getLoginInfo();
    }

    @Override
    public Result<LoginInfo> getLoginResult() {
        return mMucCoreImpl.getLoginResult();
    }

    @Override
    public UserDetail getUserInfo() {
        return mMucCoreImpl.getUserInfo();
    }

    @Override
    public Disposable getUserInfo(MucUserInfoCallback callback) {
        return mMucCoreImpl.getUserInfo(callback);
    }

    @Override
    public String idmToken() {
        return mMucCoreImpl.idmToken();
    }

    @Override
    public String lastAccount() {
        return mMucCoreImpl.lastAccount();
    }

    @Override
    public String lastPassword() {
        return mMucCoreImpl.lastPassword();
    }

    @NonNull
    @Override
    public Context getContext() {
        return mMucCoreImpl.getContext();
    }

    @Override
    public MucOption getOption() {
        return mMucCoreImpl.getOption();
    }

    @Override
    public Observable<Boolean> updateOfficeAddress(String address) {
        return mMucCoreImpl.updateOfficeAddress(address);
    }

    @Override
    public Observable<Boolean> updateSignature(String signature) {
        return mMucCoreImpl.updateSignature(signature);
    }

    @Override
    public Observable<Boolean> updateTel(String tel) {
        return mMucCoreImpl.updateTel(tel);
    }

    @Override
    public Observable<Result<String>> changePassword(String verifyCode, String oldPassword, String newPassword) {
        return mMucCoreImpl.changePassword(verifyCode, oldPassword, newPassword);
    }

    @Override
    public Observable<Result<UploadPhotoInfo>> uploadPhoto(String empId, String imgUrl) {
        return mMucCoreImpl.uploadPhoto(empId, imgUrl);
    }

    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String lightnum, String pwd) {
        return mMucCoreImpl.pwdLogin(lightnum, pwd);
    }

    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String lightnum, String pwd, String emailFormToken) {
        return mMucCoreImpl.pwdLogin(lightnum, pwd, emailFormToken);
    }

    @Override
    public Observable<Result<LoginInfo>> autoLoginOnly() {
        return mMucCoreImpl.autoLoginOnly();
    }

    @Override
    public Observable<Result<FirstLoginInfo>> checkFirstLogin(String lightName) {
        return mMucCoreImpl.checkFirstLogin(lightName);
    }

    @Override
    public Observable<Result<String>> updatePwdOnSign(String passwordLightenNum, String oldPassword, String newPassword) {
        return mMucCoreImpl.updatePwdOnSign(passwordLightenNum, oldPassword, newPassword);
    }

    @Override
    public void pwdLogin(String lightnum, String pwd, String emailFormToken, MucLoginCallback callback) {
        mMucCoreImpl.pwdLogin(lightnum, pwd, emailFormToken, callback);
    }

    @Override
    public void logout() {
        mMucCoreImpl.logout();
    }

}
