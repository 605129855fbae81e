/*
 * Lifecycle listener contract extended with one extra install notification, onInstall.
 */
package com.drarezo.mop.internal;

import app.lifecycle.AppLifecycleListener;

public interface MopAppCallbacks extends AppLifecycleListener {
    void onInstall();
}
