package com.drarezo.http.rx;

import com.drarezo.http.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Given the failures of a request, answers with a new login (the request is then retried) or
 * with the failure.
 */
public abstract class AbsRequestReLoginFunction<T> implements Function<Observable<? extends Throwable>, ObservableSource<Result<T>>> {
    public int maxRetryCount = 1;

    public AbsRequestReLoginFunction() {
    }

    public AbsRequestReLoginFunction(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }
}
