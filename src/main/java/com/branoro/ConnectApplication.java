package com.branoro;

import android.net.Uri;
import android.os.Bundle;

import com.drarezo.base.BaseApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;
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

    /**
     * The signed-in user's id; the last signed-in one when the login info can't be read.
     */
    public String getUid() {
        return MucSdk.uid();
    }

    /**
     * The id the last login was made with, "" when none.
     */
    public String getLastUid() {
        return MucSdk.getLastUid(this);
    }

    /**
     * The signed-in user's display name, "" when not signed in.
     */
    public String getLastName() {
        try {
            String name = MucSdk.curUserInfo().getName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public String getEmpId() {
        try {
            return MucSdk.empId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app key of the account service, the built-in one before it is set up.
     */
    public String getBaseAppKey() {
        try {
            return MucSdk.appKey();
        } catch (Exception e) {
            return BuildConfigHelper.appKey();
        }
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
