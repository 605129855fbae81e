package com.drarezo.http.rx;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Never logs in again: every failure ends the request.
 */
public class NeverRequestReLoginFunction<T> extends AbsRequestReLoginFunction<T> {
    @Override
    public ObservableSource<Result<T>> apply(Observable<? extends Throwable> observable) {
        return observable.flatMap(Observable::error);
    }
}
