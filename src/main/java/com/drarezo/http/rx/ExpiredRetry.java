/*
 * A transformer that maps token expiry to one exception type, whether it arrives as an HTTP status
 * or as the code field of a parsed Result. Each failure is tagged before the re-login function
 * sees it, and that function decides whether to log in and resubscribe.
 */
package com.drarezo.http.rx;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.MaxRetryException;
import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import retrofit2.HttpException;

/**
 * Turns a reply with an expired token (code or HTTP status 401) into
 * {@link AccessTokenExpiredException} and lets the re-login function log in again before the
 * request is retried, at most retryCount times.
 */
public class ExpiredRetry<T extends Result> implements ObservableTransformer<T, T> {
    private final AbsRequestReLoginFunction<?> reLoginFunction;
    private final int retryCount;

    public ExpiredRetry(AbsRequestReLoginFunction<?> reLoginFunction) {
        // The default allows one retry.
        this(reLoginFunction, 1);
    }

    public ExpiredRetry(AbsRequestReLoginFunction<?> reLoginFunction, int retryCount) {
        this.reLoginFunction = reLoginFunction;
        this.retryCount = retryCount;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The HTTP mapping runs first and the code check second, and retryWhen resubscribes to the
        // whole chain. zipWith pairs each failure with 1..retryCount+1. With retryCount 1, the
        // first failure passes as it is and the second is wrapped in MaxRetryException, so the
        // re-login function can tell that retries ran out.
        return upstream
                .onErrorResumeNext((Throwable e) -> {
                    // Only an HttpException with that status is converted. Every other error,
                    // including other HTTP statuses, passes on unchanged.
                    if (e instanceof HttpException && ((HttpException) e).code() == AccessTokenExpiredException.CODE) {
                        return Observable.error(new AccessTokenExpiredException(e.getMessage()));
                    }
                    return Observable.error(e);
                })
                .flatMap(result -> result.code == AccessTokenExpiredException.CODE
                        ? Observable.<T>error(new AccessTokenExpiredException(result.msg))
                        : Observable.just(result))
                .retryWhen(errors -> reLoginFunction.apply(errors
                        .zipWith(Observable.range(1, retryCount + 1), (throwable, i) ->
                                i > retryCount ? new MaxRetryException(throwable) : throwable)));
    }
}
