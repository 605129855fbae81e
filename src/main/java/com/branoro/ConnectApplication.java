package com.branoro;

import android.net.Uri;
import android.os.Bundle;

import com.drarezo.base.BaseApplication;
import com.drarezo.lifecycle.McLifecycleProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application: BaseApplication sets up locale, ActivityStack, lifecycle reporting, MLog and
 * preferences; the app's own set-ups follow in {@link #onCreate()}.
 */
public class ConnectApplication extends BaseApplication {
    /**
     * Values kept for the life of the process (typed login input, the selected home tab).
     */
    public static final Map<String, Object> cacheData = new ConcurrentHashMap<>();

    public static ConnectApplication getInstance() {
        return (ConnectApplication) INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * What was saved into the process-wide cache held by McLifecycleProvider.
     */
    @Override
    public Bundle getBundle() {
        Uri uri = Uri.parse("content://" + getPackageName() + "." + McLifecycleProvider.class.getSimpleName());
        return getContentResolver().call(uri, McLifecycleProvider.METHOD_RESTORE, null, null);
    }
}
