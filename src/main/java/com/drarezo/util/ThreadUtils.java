package com.drarezo.util;

import android.os.Handler;
import android.os.Looper;

import com.drarezo.log.MLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs doInBackground on a pooled thread, then onSuccess or onFail on the main thread.
     */
    public static <T> void executeByCached(final SimpleTask<T> task) {
        CACHED.execute(task);
    }

    public abstract static class SimpleTask<T> implements Runnable {
        private volatile boolean cancelled;

        public abstract T doInBackground() throws Throwable;

        /** After this, neither onSuccess nor onFail is called. */
        public void cancel() {
            cancelled = true;
        }

        public void onSuccess(T result) {
        }

        public void onFail(Throwable t) {
            MLog.e(t);
        }

        @Override
        public final void run() {
            try {
                final T result = doInBackground();
                MAIN.post(() -> {
                    if (!cancelled) onSuccess(result);
                });
            } catch (final Throwable t) {
                MAIN.post(() -> {
                    if (!cancelled) onFail(t);
                });
            }
        }
    }
}
