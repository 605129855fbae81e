/*
 * Runs the account module's login, profile and single sign-on calls over two lazily built REST
 * clients and tells registered auth listeners about login start, success, failure and logout.
 * Login parameter maps are built with sorted keys and a signature, sent through an Rx chain that
 * checks the result, caches the returned login info and password, and then fans the outcome out to
 * listeners. Listener fan-out zips an endlessly repeated value with the listener collection on the
 * option's listener scheduler. The IDM token refresh is throttled by a timestamp field that logout
 * and request failures reset. Persistent state such as the last account, password and IDM info
 * lives in MucStore.
 */
package com.drarezo.muc.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.drarezo.http.error.McHttpException;
import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McFunction;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucCore;
import com.drarezo.muc.api.MucOption;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.callback.MucCallback;
import com.drarezo.muc.api.callback.MucLoginCallback;
import com.drarezo.muc.api.callback.MucUserInfoCallback;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.muc.api.model.FirstLoginInfo;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;
import com.drarezo.muc.api.rest.MucRestClient;
import com.drarezo.muc.api.rest.MucextRestClient;
import com.drarezo.util.AlgorithmUtils;
import com.drarezo.util.AppUtils;
import com.drarezo.util.DeviceHelper;
import com.drarezo.util.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import app.common.net.rest.RestClientFactory;
import app.common.net.rest.RequestSigner;
import app.muc.result.ResultChecker;
import app.util.IntentExtras;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class MucCoreImpl implements MucCore {
    /**
     * Minimum gap between IDM refreshes: 7 × 60 × 60 × 1000 = 25,200,000 ms, which is seven hours.
     */
    public static final long IDM_TOKEN_TIMEOUT = 7 * 60 * 60 * 1000;
    public final Context mContext;
    public final MucOption mOption;
    /**
     * A copy-on-write list, so a notification pass iterating on the listener scheduler works on a
     * snapshot and a listener added meanwhile does not throw.
     */
    public final List<MucAuthListener> mListeners = new CopyOnWriteArrayList<>();
    public MucRestClient mucRestClient;
    public MucextRestClient mucextRestClient;
    public LoginInfo loginInfo;
    public Result<LoginInfo> loginResult;
    /**
     * Time of the last IDM refresh attempt in milliseconds. It starts at 0, so the first
     * updateIdmToken call always passes the interval check.
     */
    public long idmUpdateTime = 0;

    public MucCoreImpl(Context context, MucOption option) {
        mContext = context;
        mOption = option;
        // The core listener is registered first, so it is the first to be notified in every
        // fan-out.
        mListeners.add(new CoreAuthListener());
    }

    public static void clearLoginInfo() {
        MucStore.clearLoginInfo();
    }

    /**
     * Only successful results are checked; a failed result is returned unchanged. A success
     * missing its data, user info, empId or access token throws IllegalArgumentException instead
     * of being returned.
     */
    public static Result validateLoginResult(Result loginResult) throws Exception {
        if (loginResult.isSuccess()) {
            if (loginResult.getData() == null) {
                throw new IllegalArgumentException("getUserInfo is null");
            }
            if (((LoginInfo) loginResult.getData()).getUserInfo() == null) {
                throw new IllegalArgumentException("getUserInfo is null");
            }
            if (((LoginInfo) loginResult.getData()).getUserInfo().getEmpId() == null) {
                throw new IllegalArgumentException("empId is null");
            }
            if (((LoginInfo) loginResult.getData()).getAccessToken() == null) {
                throw new IllegalArgumentException("accessToken is null");
            }
        }
        return loginResult;
    }

    /**
     * Synchronous call that blocks the calling thread until the login response arrives.
     */
    private Response<Result<LoginInfo>> getLoginResponse(Map<String, String> params) throws IOException {
        return provideMucextRestClient(mContext)
                .loginCall(params)
                .execute();
    }

    private void update4AToken() {
    }

    /**
     * Hands the value to every registered auth listener on the listener scheduler.
     */
    private <T> T handlerListener(T t, BiFunction<T, MucAuthListener, MucAuthListener> function) {
        MLog.d("handlerListener");
        // repeat() makes an endless stream of the same value, and zipWith pairs each copy with one
        // listener, so the stream completes once every listener has been handed the value. With
        // three listeners, the function runs three times. The work runs on the listener scheduler,
        // so this method returns before any listener has been called.
        Observable.just(t)
                .repeat()
                .subscribeOn(MucSdk.getInstance().getOption().getListenerScheduler())
                .zipWith(getAuthListener(), function)
                .doOnError(MLog::e)
                .subscribe();
        // The input is returned unchanged, so callers can use this inside a map step.
        return t;
    }

    @Override
    public Observable<Result<LoginInfo>> autoLogin() {
        // Auto login notifies listeners on success as well as failure.
        return login(packAutoParams(), true);
    }

    @Override
    public Observable<Result<LoginInfo>> autoLoginOnly() {
        // Same saved credentials as autoLogin, but a successful result is not sent to listeners;
        // only failures are.
        return login(packAutoParams(), false);
    }

    @Override
    public void autoLogin(MucLoginCallback callback) {
        login(packAutoParams(), callback, true);
    }

    @Override
    public Observable<Result<String>> changePassword(String account, String oldPassword, String newPassword) {
        // The account is lower-cased before it goes into the JSON body, matching the other login
        // calls.
        account = account.toLowerCase();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(packChangePasswordParams(account, oldPassword, newPassword)));
        return provideMucextRestClient(mContext)
                .changePassword(body);

    }

    @Override
    public Observable<Result<FirstLoginInfo>> checkFirstLogin(String account) {
        return provideMucextRestClient(mContext)
                .checkFirstLogin(account);
    }


    @Override
    @NonNull
    public Collection<MucAuthListener> getAuthListener() {
        return mListeners;
    }

    @NonNull
    @Override
    public Context getContext() {
        return mContext;
    }

    @NonNull
    @Override
    public LoginInfo getLoginInfo() {
        // Falls back to the stored login info once and caches it in the field, so later calls skip
        // the store until logout clears it.
        if (loginInfo == null)
            loginInfo = MucStore.lastLoginInfo();
        return loginInfo;
    }

    @Override
    public Result<LoginInfo> getLoginResult() {
        return loginResult;
    }

    @Override
    public Disposable getUserInfo(MucUserInfoCallback mucUserInfoCallback) {
        McObserver observer = new McObserver<Result<UserDetail>>(mContext) {
            @Override
            public void onSuccess(Result<UserDetail> result) {
                // The user info is stored only when a callback was given and the response carried
                // data. A response without data is turned into an error that carries the server
                // code and message.
                if (mucUserInfoCallback != null && result.getData() != null) {
                    MucStore.storeUserInfo(result.getData());
                    mucUserInfoCallback.success(result.getData());
                } else if (mucUserInfoCallback != null) {
                    mucUserInfoCallback.error(new McHttpException(result.getCode(), result.getMsg()));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                MucCallback callBack = mucUserInfoCallback;
                if (callBack != null) {
                    callBack.error(e);
                }
            }

            @Override
            public void report(Context context, Throwable e) {

            }
        };
        // The request runs on the IO scheduler and the callbacks run on the main thread. The
        // returned disposable cancels it.
        provideMucRestClient(mContext)
                .userInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer.disposable;
    }

    @Override
    public MucOption getOption() {
        return mOption;
    }

    @Nullable
    @Override
    public UserDetail getUserInfo() {
        return MucStore.userInfo();
    }

    @Override
    public void handlerResultListener(Result<LoginInfo> loginResult) {
        MLog.d("handlerResultListener");
        // Fans the given result out to every auth listener as success or failure through
        // onLoginResult.
        handlerListener(loginResult, this::onLoginResult);
    }


    @Override
    public String idmToken() {
        IdmInfo idmInfo = MucStore.lastIdmInfo();
        // Returns an empty string when no IDM info has been stored, for example after logout.
        return idmInfo != null ? idmInfo.getSiamtgt() : "";
    }

    @Override
    public String lastAccount() {
        return MucStore.lastAccount();
    }


    @Override
    public String lastPassword() {
        return MucStore.lassPassword();
    }

    /**
     * Shared with onLoginStart, which reports it to listeners. Each login subscription overwrites
     * it, so overlapping logins see the value of the latest one.
     */
    public boolean isAutoLogin = false;

    private MucAuthListener onLoginError(Throwable throwable, MucAuthListener listener) {

        // Each listener's exception is caught and logged so one failing listener does not stop the
        // zip from reaching the others.
        try {
            listener.onLoginFail(throwable);
        } catch (Exception e) {
            MLog.e("onLoginError:" + e.getMessage());
        }
        return listener;
    }

    private MucAuthListener onLoginStart(Map<String, String> result, MucAuthListener listener) {

        try {
            // The parameter map is ignored. Listeners get only the auto-login flag that
            // doOnSubscribe set just before this call.
            listener.onStartLogin(isAutoLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listener;
    }


    private MucAuthListener onLoginResult(Result<LoginInfo> loginResult, MucAuthListener listener) {
        try {
            MLog.i("muc onLoginResult:" + loginResult.isSuccess());
            // A failed result is turned into an McHttpException carrying the server's code and
            // message.
            if (loginResult.isSuccess()) {
                listener.onLoginSuccess(loginResult.getData());
            } else {
                listener.onLoginFail(new McHttpException(loginResult.getCode(), loginResult.getMsg()));
            }
        } catch (Throwable throwable) {
            MLog.e(throwable);
        }
        return listener;
    }


    private Observable<Result<LoginInfo>> login(Map<String, String> params, boolean isAutoLogin) {
        // An auto login with no saved password completes at once without a request or any listener
        // calls.
        if (isAutoLogin && params != null && TextUtils.isEmpty(params.get("password"))) {
            return Observable.empty();
        }

        // MucHelper.wrapLoginResponse performs the request and feeds the emitter. The client gets
        // the application context, so the context kept by a client built here outlives any
        // activity.
        return Observable.<Result<LoginInfo>>create(emitter -> {
            MucHelper.wrapLoginResponse(provideMucextRestClient(mContext.getApplicationContext()), params, emitter, isAutoLogin);
        })
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> handlerListener(throwable, this::onLoginError))
                .doOnSubscribe(disposable -> {
                    // Set before the start notification so onLoginStart reports the flag for this
                    // login.
                    this.isAutoLogin = isAutoLogin;
                    handlerListener(params, this::onLoginStart);
                })
                .map(ResultChecker.INSTANCE)
                .map(loginResult -> {
                    if (loginResult.isSuccess()) {
                        loginInfo = (LoginInfo) loginResult.getData();
                        this.loginResult = loginResult;
                        if (params != null) {
                            MucStore.saveEncryptPassword(params.get("password"));
                        }

                    }
                    return loginResult;
                })
                .map(result -> {

                    // A successful manual login is not sent to listeners. Failures, and successful
                    // auto logins, are fanned out.
                    if (result.isSuccess() && !isAutoLogin) {
                        return result;
                    }
                    return handlerListener(result, this::onLoginResult);
                })
                .concatMap(new McFunction(mContext.getApplicationContext()));

    }

    private Map<String, String> packAutoParams() {
        MLog.d("auto login");
        IntentExtras.navigate("log_automatic", null);

        // A TreeMap keeps the keys in alphabetical order, so the signer sees the fields in a fixed
        // order.
        Map<String, String> params = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        params.put("account", MucStore.lastAccount());
        // The saved encrypted password is sent as is, since the map also declares encrypt=true. If
        // it is empty, login() returns an empty stream.
        params.put("password", MucStore.getEncryptPassword());
        params.put("appName", DeviceUtils.getApplicationName(mContext));
        params.put("appKey", mOption.appKey);
        params.put("appVersion", AppUtils.getVersionName(mContext));
        params.put("platform", String.valueOf(2));
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceId", DeviceHelper.deviceId(mContext));
        params.put("deviceName", Build.MODEL);
        params.put("passwordType", String.valueOf(0));
        params.put("encrypt", String.valueOf(true));
        params.put("createTokenPwd", String.valueOf(true));
        // The signature is computed before "sign" is put, so it covers every other field but not
        // itself.
        params.put("sign", RequestSigner.sign(params));

        return params;
    }


    /**
     * 普通登录
     */
    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String account, String password) {
        // The account is stored with its original case, while the request uses the lower-cased
        // form.
        MucStore.storeLastAccount(account);
        MucStore.storePassword(password);

        return login(packLoginParams(account.toLowerCase(), password, ""), false);
    }

    /**
     * 普通登录
     */
    @Override
    public void pwdLogin(String account, String password, String cookie, MucLoginCallback callback) {

        MucStore.storeLastAccount(account);
        MucStore.storePassword(password);

        login(packLoginParams(account.toLowerCase(), password, cookie), callback, false);
    }

    /**
     * Subscribes at once, so the request starts on call. A null callback is allowed and only drops
     * the outcome. Listener notification still follows the rules of the Observable version.
     */
    private void login(Map<String, String> params,
                       MucLoginCallback mucLoginCallback, boolean isAutoLogin) {
        McObserver loginObserver = new McObserver<Result<LoginInfo>>(mContext) {

            @Override
            public void report(Context context, Throwable e) {
                MLog.e(e);
            }

            @Override
            public void onSuccess(Result<LoginInfo> loginResult) {
                MucCallback callback = mucLoginCallback;
                if (callback != null) {
                    callback.success(loginResult.getData());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                MucCallback callback = mucLoginCallback;
                if (callback != null) {
                    callback.error(e);
                }
            }
        };
        login(params, isAutoLogin)
                .subscribe(loginObserver);
    }

    /**
     * 普通登录
     */
    @Override
    public Observable<Result<LoginInfo>> pwdLogin(String account, String password, String cookie) {

        MucStore.storeLastAccount(account);
        MucStore.storePassword(password);

        return login(packLoginParams(account.toLowerCase(), password, cookie), false);
    }

    @Override
    public void logout() {
        // Clears the helper's state, the cached login, the IDM info and the refresh timestamp.
        // Resetting the timestamp lets the next updateIdmToken call refresh at once.
        MucHelper.release();
        this.loginInfo = null;
        this.loginResult = null;
        MucStore.storeIdmInfo("");
        idmUpdateTime =0;
        //登录状态变化
        for (MucAuthListener listener : MucSdk.getInstance().getAuthListener()) {
            listener.onLogout();
        }
    }


    /**
     * 普通登录参数
     */
    private Map<String, String> packLoginParams(String account, String password, String cookie) {
        MLog.d("normal login");

        Map<String, String> params = new TreeMap<>((o1, o2) -> o1.compareTo(o2));
        params.put("account", account);
        // The password is DES-encrypted with the app key as key before it is placed in the map.
        params.put("password", AlgorithmUtils.DES.encryptString(mOption.appKey, password));
        params.put("appName", DeviceUtils.getApplicationName(mContext));
        params.put("appKey", mOption.appKey);
        params.put("appVersion", AppUtils.getVersionName(mContext));
        params.put("platform", String.valueOf(2));
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("deviceId", DeviceHelper.deviceId(mContext));
        params.put("deviceName", Build.MODEL);
        params.put("passwordType", String.valueOf(0));
        params.put("encrypt", String.valueOf(true));
        params.put("createTokenPwd", String.valueOf(true));
        params.put("sign", RequestSigner.sign(params));

        // The verify-code extras are added after signing, so they are not covered by the
        // signature. An empty or null cookie adds no extras key.
        if (!TextUtils.isEmpty(cookie)) {
            try {
                params.put("extras", new JSONObject().put("verifyCode", cookie).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    @Override
    public void updateIdmToken() {

        // Nothing happens unless login is allowed and at least seven hours have passed since the
        // last attempt.
        if (MucSdk.canLogin()) {
            long time=System.currentTimeMillis();
            if ((time - idmUpdateTime) >= IDM_TOKEN_TIMEOUT) {
                // The timestamp is recorded before the request, so calls made while it is in
                // flight are throttled too.
                idmUpdateTime=time;

                update4AToken();

                provideMucRestClient(mContext)
                        .getIDMSingleSignOnInfo(packIdmParams())
                        .doOnNext(idmResult -> {
                            if (idmResult.isSuccess()) {
                                IdmInfo idmInfo = idmResult.getData();
                                // Only a non-empty SIAMTGT value is stored and pushed as a cookie.
                                // A successful response with an empty value changes nothing.
                                if (!TextUtils.isEmpty(idmInfo.getSiamtgt())) {
                                    MucStore.storeIdmInfo(new Gson().toJson(idmInfo));//设置idm信息

                                    //设置Cookie
                                    Class<?> cls = Class.forName("com.drarezo.hybird.CookieExtBean");
                                    Method method = cls.getMethod("setCookie", String.class, String.class);
                                    method.invoke(null, "SIAMTGT", idmInfo.getSiamtgt());
                                }
                            } else {
                                // Throwing here routes a server-side failure to onFailed, which
                                // resets the timestamp.
                                throw new McHttpException(idmResult.getCode(), idmResult.getMsg());
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new McObserver<Result<IdmInfo>>(mContext) {
                            @Override
                            public void onSuccess(Result<IdmInfo> result) throws Exception {
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                // Resetting to 0 lets the next call retry at once instead of
                                // waiting seven hours.
                                idmUpdateTime = 0;
                                MLog.e(e);
                            }

                            @Override
                            public void report(Context context, Throwable e) {
                            }
                        });

            }

        }
    }

    @Override
    public Observable<Result<String>> updatePwdOnSign(String account, String password, String signature) {
        String sysKey = "mx_app_key";//统一的业务场景
        String appKey = "YOUR_APP_SECRET";//统一的
        long timestamp = System.currentTimeMillis();
        account = account.toLowerCase();
        // The password goes into the oldPassword field and the signature into newPassword, both
        // DES-encrypted with the app key.
        Map<String, String> params = packChangePasswordParams(account, password, signature);
        // The signature is computed over the same map that is then serialized as the body and sent
        // with the sysKey and timestamp.
        String sign = updatePwdSign(sysKey, appKey, timestamp, params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        return provideMucextRestClient(mContext)
                .updatePwdOnSign(sysKey, String.valueOf(timestamp), sign, body);

    }

    /**
     * MD5 signature over the app key, sysKey, timestamp and the JSON body.
     */
    public static String updatePwdSign(String sysKey, String appKey, long timestamp, Map<String, String> params) {
        // With appKey "k", sysKey "s", timestamp 5 and params {a=b}, the hashed text is: k,
        // "sysKey", s, "timestamp", 5, "#", {"a":"b"}, k. The app key wraps the whole text at both
        // ends.
        StringBuilder sb = new StringBuilder();
        sb.append(appKey)
                .append("sysKey").append(sysKey)
                .append("timestamp").append(timestamp)
                .append("#")
                .append(new GsonBuilder().disableHtmlEscaping()
                        .create().toJson(params))
                .append(appKey);
        return AlgorithmUtils.MD5.toMD5(sb.toString());
    }

    @Override
    public Observable<Boolean> updateTel(String tel) {
        Map<String, String> map = new HashMap<>(2);
        map.put("telephoneNumber", tel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return provideMucextRestClient(mContext)
                .updateTel(body)
                .map(Result::isSuccess);
    }

    @Override
    public Observable<Boolean> updateOfficeAddress(String address) {
        Map<String, String> map = new HashMap<>(2);
        map.put("officeAddress", address);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        return provideMucextRestClient(mContext)
                .updateAddress(body)
                .map(Result::isSuccess);

    }

    @Override
    public Observable<Boolean> updateSignature(String sign) {
        Map<String, String> map = new HashMap<>(1);
        map.put("signature", sign);
        // Unlike the other profile updates, this sends the map directly to the client on the main
        // host rather than as a JSON body on the server host.
        return provideMucRestClient(mContext)
                .updateSignature(map)
                .map(Result::isSuccess);
    }

    @Override
    public Observable<Result<UploadPhotoInfo>> uploadPhoto(String account, String path) {
        File file = new File(path);
        // The file is streamed when the request is written, so a path that does not exist fails at
        // send time, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return provideMucRestClient(mContext)
                .uploadPhoto(body);
    }

    private MucRestClient provideMucRestClient(Context context) {
        // Built once and cached. Later calls reuse it, so option changes and the context passed to
        // later calls have no effect.
        if (mucRestClient == null) {
            String host = mOption.host;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            List<Interceptor> interceptors = mOption.interceptors;
            if (interceptors != null) {
                // The option's interceptors are application interceptors and see each call once.
                // The two added below are network interceptors and run for each network request,
                // redirects included.
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            builder.addNetworkInterceptor(new MucRestInterceptor())
                    .addNetworkInterceptor(new McLanguageInterceptor(context));

            mucRestClient = new RestClientFactory.Builder()
                    .client(builder)
                    .baseUrl(host)
                    .create(MucRestClient.class);
        }
        return mucRestClient;
    }

    /**
     * Same construction as provideMucRestClient but pointed at serverHost. It is cached
     * separately.
     */
    private MucextRestClient provideMucextRestClient(Context context) {
        if (mucextRestClient == null) {
            String host = mOption.serverHost;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            List<Interceptor> interceptors = mOption.interceptors;
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            builder.addNetworkInterceptor(new MucRestInterceptor())
                    .addNetworkInterceptor(new McLanguageInterceptor(context));

            mucextRestClient = new RestClientFactory.Builder()
                    .client(builder)
                    .baseUrl(host)
                    .create(MucextRestClient.class);
        }
        return mucextRestClient;
    }

    /**
     * 构建修改密码参数
     */
    private Map<String, String> packChangePasswordParams(String account,
                                                         String oldPassword, String newPassword) {
        MLog.d("packChangePasswordParams");
        Map<String, String> params = new TreeMap<>(String::compareTo);
        params.put("account", account);
        // Any line breaks in the encrypted text are stripped so each value is a single line in the
        // JSON body.
        params.put("oldPassword", AlgorithmUtils.DES.encryptString(mOption.appKey, oldPassword).replace("\n", ""));
        params.put("newPassword", AlgorithmUtils.DES.encryptString(mOption.appKey, newPassword).replace("\n", ""));
        params.put("appKey", mOption.appKey);
        return params;
    }

    /**
     * idm接口参数
     */
    private Map<String, String> packIdmParams() {
        Map<String, String> params = new TreeMap<>(String::compareTo);
        params.put("account", MucStore.lastAccount());
        // Sends the stored password and the last account, and signs the map before the sign key is
        // added.
        params.put("password", MucStore.lassPassword());
        params.put("appKey", mOption.appKey);
        params.put("sign", RequestSigner.sign(params));
        return params;
    }


}
