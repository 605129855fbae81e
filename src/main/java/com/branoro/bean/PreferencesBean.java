package com.branoro.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarezo.base.BaseApplication;

/**
 * Preferences kept per signed-in user (search history, ...), apart from the app-wide ones.
 */
public class PreferencesBean {
    private static final PreferencesBean instance = new PreferencesBean();

    public static PreferencesBean getInstance() {
        return instance;
    }

    public SharedPreferences getUserPreferences(String uid) {
        return BaseApplication.getInstance().getSharedPreferences("user_preferences_" + uid, Context.MODE_PRIVATE);
    }
}
