/*
 * A flatMap step that checks the code of each parsed Result. Success passes through and failure
 * codes become errors, so onNext downstream only sees successful replies.
 */
package com.drarezo.http.rx;

import android.content.Context;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Passes successful replies on and turns the others into {@link McHttpException} (or
 * {@link AccessTokenExpiredException} for code 401).
 */
public class McFunction<T extends Result<?>> implements Function<T, ObservableSource<T>> {
    public final Context context;

    public McFunction(Context context) {
        this.context = context;
    }

    @Override
    public ObservableSource<T> apply(T result) {
        if (result.isSuccess()) {
            return Observable.just(result);
        }
        // Checked after success and before the general case, so an expired token becomes
        // AccessTokenExpiredException and not McHttpException.
        if (result.code == AccessTokenExpiredException.CODE) {
            return Observable.error(new AccessTokenExpiredException(result.msg));
        }
        // The reply's data travels with the exception.
        return Observable.error(new McHttpException(result.code, result.msg, result.data));
    }
}
