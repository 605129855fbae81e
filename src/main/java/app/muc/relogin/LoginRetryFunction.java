/*
 * Turns each error of a retried request into either a new login or a final error: an
 * AccessTokenExpiredException starts an automatic login through MucSdk, and any other error stops
 * retrying. Two static volatile fields, shared by every instance and thread, record when a token
 * was last fetched and which token was current then. An expiry within 1000 ms of that fetch waits
 * a second and reuses a login result that has since succeeded with a newer token, rather than
 * starting another login. Errors beyond maxRetryCount become MaxRetryException.
 */
package app.muc.relogin;

import android.text.TextUtils;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.MaxRetryException;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 自动登录
 * 单个retry异常的拦截处理，判断是否支持重试
 */
public final class LoginRetryFunction extends AbsRequestReLoginFunction<LoginInfo> {
    /**
     * Wall-clock millis of the last login started here; it starts at 0, so the first expiry always
     * logs in at once.
     */
    public static volatile long lastGetTokenTime;
    /**
     * The token that was current when the last immediate login began; an empty value makes any
     * successful result count as new.
     */
    public static volatile String accessToken = "";

    public LoginRetryFunction(int maxRetryCount) {
        super(maxRetryCount);
    }

    public LoginRetryFunction() {
    }

    @Override
    public ObservableSource<Result<LoginInfo>> apply(Observable<? extends Throwable> observable) {
        // zipWith pairs each error with an attempt number from 1 to maxRetryCount + 1: with
        // maxRetryCount 1 the first error passes unchanged and the second becomes
        // MaxRetryException, which ends as Observable.error below. The range then runs out, so the
        // zip completes.
        return observable
                .zipWith(Observable.range(1, maxRetryCount + 1), (throwable, i) -> {
                    if (i > maxRetryCount) {
                        return new MaxRetryException(throwable);
                    }
                    return throwable;
                })
                .flatMap(throwable -> {
                    // Only token expiry triggers a login; every other error, MaxRetryException
                    // included, is re-emitted as an error.
                    if (throwable instanceof AccessTokenExpiredException) {
                        MLog.e("AccessTokenExpiredException lastGetTokenTime=" + lastGetTokenTime);
                        // Within a second of the last fetch: wait 1000 ms on the io scheduler,
                        // then look at the SDK's latest login result.
                        if(System.currentTimeMillis() - lastGetTokenTime < 1000){
                            MLog.d("AccessTokenExpiredException wait");
                            return Observable.just(1)
                                    .subscribeOn(Schedulers.io())
                                    .delay(1000, TimeUnit.MILLISECONDS)
                                    .observeOn(Schedulers.io())
                                    .concatMap(integer -> {
                                        Result<LoginInfo> result = MucSdk.getInstance().getLoginResult();
                                        // Reuse the result if it succeeded and its token differs
                                        // from the one recorded in accessToken, meaning a newer
                                        // token arrived; otherwise restamp the time and log in
                                        // again, leaving accessToken unchanged.
                                        if (result != null && result.isSuccess() && (TextUtils.isEmpty(accessToken) || !accessToken.equalsIgnoreCase(result.getData().getAccessToken()))) {
                                            MLog.d("AccessTokenExpiredException wait, success");
                                            return Observable.just(result);
                                        }
                                        MLog.d("AccessTokenExpiredException wait, failed and login");
                                        lastGetTokenTime = System.currentTimeMillis();
                                        return MucSdk.getInstance().autoLogin();
                                    });
                        }
                        MLog.d("AccessTokenExpiredException autoLogin");
                        try {
                            // The token being replaced and the time are recorded before autoLogin
                            // starts, so expiries arriving within the next second take the waiting
                            // path.
                            accessToken = MucSdk.getInstance().getLoginInfo().getAccessToken();
                            lastGetTokenTime = System.currentTimeMillis();
                            return MucSdk.getInstance().autoLogin();
                        } catch (Exception e) {
                            // If reading the current token or starting autoLogin throws, it is
                            // logged and the original error is re-emitted, which ends retrying.
                            MLog.e(e);
                            return Observable.error(throwable);
                        }
                    }
                    return Observable.error(throwable);
                });
    }


}
