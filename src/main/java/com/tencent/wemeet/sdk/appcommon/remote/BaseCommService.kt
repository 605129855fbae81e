/*
 * A bound service base whose onBind returns a new plain Binder with no interface; subclasses
 * override onBind.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

open class BaseCommService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }
}
