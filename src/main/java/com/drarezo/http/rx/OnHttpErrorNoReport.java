package com.drarezo.http.rx;

import android.content.Context;

import com.drarezo.http.error.IgnoreException;
import com.drarezo.log.MLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Logs a request failure and passes it on as {@link IgnoreException}, which observers neither
 * report nor show.
 */
public class OnHttpErrorNoReport<T> implements Function<Throwable, ObservableSource<T>> {
    public final Context context;

    public OnHttpErrorNoReport(Context context) {
        this.context = context;
    }

    @Override
    public ObservableSource<T> apply(Throwable throwable) {
        MLog.e(throwable);
        return Observable.error(throwable instanceof IgnoreException ? throwable : new IgnoreException(throwable));
    }
}
