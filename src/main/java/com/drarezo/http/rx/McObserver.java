package com.drarezo.http.rx;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.drarezo.http.error.IgnoreException;
import com.drarezo.http.error.McHttpException;
import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request: onSuccess for the value; on a failure the message is shown (unless
 * {@link #showToast} says no), reported and handed to onFailed; onFinal runs last either way.
 */
public abstract class McObserver<T> implements Observer<T> {
    @Nullable
    public final Context context;
    public Disposable disposable;
    private boolean failedInSuccess;

    public McObserver(@Nullable Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t) throws Exception;

    public void onFailed(Throwable e) {
    }

    /**
     * Records the failure (to the log by default).
     */
    public void report(Context context, Throwable e) {
        MLog.e(e);
    }

    public void onFinal() {
    }

    /**
     * Whether the failure's message is shown to the user.
     */
    public boolean showToast(Throwable e) {
        return !(e instanceof IgnoreException);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            failedInSuccess = true;
            disposable.dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (context != null && showToast(e) && e instanceof McHttpException && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.showShort(context, e.getMessage());
            }
            if (context != null) {
                report(context, e);
            }
            onFailed(e);
        } finally {
            onFinal();
        }
    }

    @Override
    public void onComplete() {
        if (failedInSuccess) {
            return;
        }
        onFinal();
    }
}
