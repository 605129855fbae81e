/*
 * Answers the geolocation prompt with the permission result and asks the WebView to retain that
 * decision.
 */
package com.drarezo.web

import io.reactivex.functions.Consumer

class PermissionResultConsumer(private val runnable: GeolocationPermissionRunnable) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        runnable.callback.invoke(runnable.origin, t, true)
    }
}
