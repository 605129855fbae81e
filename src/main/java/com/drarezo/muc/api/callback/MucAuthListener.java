package com.drarezo.muc.api.callback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.drarezo.muc.api.model.LoginInfo;

import app.muc.auth.AuthListenerDefaults;

/**
 * Login state changes of the account. Registered with MucSdk.regAuthCallback; with a lifecycle it
 * removes itself when that lifecycle is destroyed.
 */
public interface MucAuthListener extends LifecycleObserver {

    default void onStartLogin(boolean isAutoLogin) {
        AuthListenerDefaults.onStartLogin(this, isAutoLogin);
    }

    void onLoginSuccess(LoginInfo loginInfo);

    void onLoginFail(Throwable throwable);

    void onLogout();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    default void remove() {
        AuthListenerDefaults.remove(this);
    }
}
