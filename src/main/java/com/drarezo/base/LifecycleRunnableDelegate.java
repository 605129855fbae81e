package com.drarezo.base;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import app.activity.LifecycleHost;

/**
 * Runs a posted runnable only if its host is not destroyed by then; otherwise the runnable is
 * dropped.
 */
public class LifecycleRunnableDelegate implements Runnable {
    private final Lifecycle lifecycle;
    private final Handler handler;
    private final Runnable runnable;

    public LifecycleRunnableDelegate(@NonNull LifecycleHost host, @NonNull Handler handler, @NonNull Runnable runnable) {
        this.lifecycle = host.getLifecycle();
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            runnable.run();
        } else {
            handler.removeCallbacks(this);
        }
    }
}
