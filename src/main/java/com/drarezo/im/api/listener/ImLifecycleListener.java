/*
 * Stages of an IM connection. Every method has an empty default, so implementers override only the
 * stages they need.
 */
package com.drarezo.im.api.listener;

import com.drarezo.im.api.MIMSdkOption;

public interface ImLifecycleListener extends ImListener {
    default void onConnect(MIMSdkOption option) {
    }

    default void onConnectSuccess() {
    }

    default void onLoginSuccess() {
    }

    default void onCloseConnect() {
    }
}
