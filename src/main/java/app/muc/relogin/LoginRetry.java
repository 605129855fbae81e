/*
 * An ExpiredRetry whose retry logic is a LoginRetryFunction built with LOGIN_RETRY_COUNT (one);
 * the second constructor also hands retryCount to ExpiredRetry.
 */
package app.muc.relogin;

import com.drarezo.http.result.Result;
import com.drarezo.http.rx.ExpiredRetry;

public final class LoginRetry<T extends Result> extends ExpiredRetry<T> {

    public static final int LOGIN_RETRY_COUNT = 1;


    public LoginRetry() {
        super(new LoginRetryFunction(LOGIN_RETRY_COUNT));
    }


    public LoginRetry(int retryCount) {
        super(new LoginRetryFunction(LOGIN_RETRY_COUNT), retryCount);
    }
}
