package com.branoro.rest.result;

import android.content.Context;

import androidx.annotation.Nullable;

import com.drarezo.http.rx.McObserver;

/**
 * Observer of org requests: McObserver's success/failure/report steps, with the context at hand.
 */
public abstract class OrgObserver<T> extends McObserver<T> {
    public OrgObserver(@Nullable Context context) {
        super(context);
    }

    @Nullable
    public Context getContext() {
        return context;
    }
}
