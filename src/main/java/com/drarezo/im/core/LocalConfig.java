/*
 * Reads and writes strings in private SharedPreferences: per-user values go in a file named from
 * the current username and app key, and shared ones in "im_local_common". Each call fetches the
 * preferences again from MIMClient's context, so a change of user switches files at once.
 */
package com.drarezo.im.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarezo.im.api.MIMClient;

/**
 * Small values of the IM core: per user (getLocal/saveLocal) and shared by all users
 * (getLocalCommon/saveLocalCommon). Missing values read as "".
 */
public final class LocalConfig {
    public static final LocalConfig instance = new LocalConfig();

    public static LocalConfig getInstance() {
        return instance;
    }

    private SharedPreferences prefs(String name) {
        return MIMClient.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences userPrefs() {
        // For user u1 and app key k1, the file is im_local_u1_k1.
        return prefs("im_local_" + MIMClient.getUsername() + "_" + MIMClient.getAppKey());
    }

    public String getLocal(String key) {
        return userPrefs().getString(key, "");
    }

    public void saveLocal(String key, String value) {
        // apply updates memory at once and disk later, so a following getLocal already sees the
        // value.
        userPrefs().edit().putString(key, value).apply();
    }

    public String getLocalCommon(String key) {
        return prefs("im_local_common").getString(key, "");
    }

    public void saveLocalCommon(String key, String value) {
        prefs("im_local_common").edit().putString(key, value).apply();
    }
}
