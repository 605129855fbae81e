/*
 * Answers the web container's questions about the app and the signed-in user by reading them
 * afresh on each call from MucSdk and from AppUtils with BaseApplication's instance as context. No
 * field holds a value, so every getter reflects the sign-in state at the time of the call.
 */
package com.branoro.web.impl;

import com.branoro.web.IApplication;
import com.drarezo.base.BaseApplication;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.util.AppUtils;

/** The app and its signed-in user for the web container. */
public class IApplicationImpl implements IApplication {
    @Override
    public String getUserPassword() {
        return MucSdk.getInstance().lastPassword();
    }

    @Override
    public String getAppkey() {
        return MucSdk.appKey();
    }

    @Override
    public String getAppVersion() {
        return AppUtils.getVersionName(BaseApplication.getInstance());
    }

    @Override
    public String getAppName() {
        return AppUtils.getAppName(BaseApplication.getInstance());
    }

    @Override
    public boolean isMapLogin() {
        return MucSdk.canLogin();
    }

    @Override
    public LoginInfo getCurrentUser5() {
        return MucSdk.getInstance().getLoginInfo();
    }
}
