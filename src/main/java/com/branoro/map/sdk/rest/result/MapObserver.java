package com.branoro.map.sdk.rest.result;

import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes one module-store reply: a successful Result goes to onSuccess, a failed one or an
 * error to onFailed.
 */
public abstract class MapObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public void onFailed(Throwable throwable) {
        MLog.e(throwable);
    }

    /** After the reply has been handled, success or not (after onSuccess/onFailed). */
    public void onFinal() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof Result && !((Result<?>) t).isSuccess()) {
            Result<?> result = (Result<?>) t;
            onFailed(new IllegalStateException(result.code + ": " + result.msg));
            return;
        }
        try {
            onSuccess(t);
        } catch (Exception e) {
            onFailed(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailed(e);
        onFinal();
    }

    @Override
    public void onComplete() {
        onFinal();
    }
}
