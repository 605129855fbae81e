/*
 * Supplies the org SDK with what it needs from the host app: the application context, the server
 * addresses and app key from BuildConfigHelper, the access token and employee id from MucSdk, and
 * error logging.
 */
package com.branoro.core.impl;

import android.content.Context;

import com.branoro.IOrgContext;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.BuildConfigHelper;

/**
 * The app's side of the org SDK: servers from the host settings, the signed-in account from
 * MucSdk.
 */
public class AppOrgContext implements IOrgContext {
    /**
     * The application context is kept instead of the one passed in, so an Activity given to the
     * constructor is not held by this object.
     */
    private final Context context;

    public AppOrgContext(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public String getHost() {
        return BuildConfigHelper.baseHost();
    }

    @Override
    public String getOrgServerUrl() {
        return BuildConfigHelper.api();
    }

    @Override
    public String getBaseAppKey() {
        return BuildConfigHelper.appKey();
    }

    @Override
    public String getAccessToken() {
        return MucSdk.accessToken();
    }

    /** "" while nobody is signed in. */
    @Override
    public String getEmpId() {
        try {
            return MucSdk.empId();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void reportException(Throwable e) {
        MLog.e("Organization", e);
    }
}
