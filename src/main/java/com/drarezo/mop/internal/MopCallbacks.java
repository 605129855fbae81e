/*
 * Callback contract for setup with a MopFetcher, for login and logout events, and for H5 or custom
 * action reports.
 */
package com.drarezo.mop.internal;

import androidx.annotation.NonNull;

import com.drarezo.mop.api.MopFetcher;
import com.drarezo.mop.api.model.H5ActionMsg;

public interface MopCallbacks {

    void setup(MopFetcher fetcher);

    void onLogin();

    void onLogout();

    void onH5Report(@NonNull H5ActionMsg.H5ActionMsgBuilder type);

    void onCustomReport(@NonNull String appName);
}
