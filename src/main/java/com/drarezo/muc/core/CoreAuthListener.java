/*
 * Default login listener that saves login results through MucStore: success stores the LoginInfo,
 * certain server error codes wipe the saved password and login info, and logout clears only the
 * password. Other failure types, including non-HTTP errors, leave stored data unchanged.
 */
package com.drarezo.muc.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.http.error.McHttpException;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.callback.MucAuthListener;
import com.drarezo.muc.api.model.LoginInfo;

public class CoreAuthListener implements MucAuthListener {

    @Override
    public void onStartLogin(boolean auth) {
        MucAuthListener.super.onStartLogin(auth);
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        MucStore.storeLoginInfo(loginInfo);
    }

    @Override
    public void onLoginFail(Throwable throwable) {
        // Only McHttpException carries an error code; any other Throwable falls through with no
        // change to stored data.
        if (throwable instanceof McHttpException) {
            int error = ((McHttpException) throwable).getErrorCode();
            // these server error codes invalidate the stored credentials
            if (error == 61003 ||
                    error == 61008 ||
                    error == 61012 ||
                    error == 61014 ||
                    error == 61016 ||
                    error == 61017 ||
                    error == 61018
            ) {
                MucStore.clearPW();
                MucStore.clearLoginInfo();
            }
        }
    }

    @Override
    public void onLogout() {
        MLog.i("onLogout");
        MucStore.clearPW();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void remove() {
        MucAuthListener.super.remove();
    }

}
