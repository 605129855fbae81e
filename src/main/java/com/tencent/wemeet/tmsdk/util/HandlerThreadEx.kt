package com.tencent.wemeet.tmsdk.util

import android.os.Handler
import android.os.HandlerThread

/**
 * A HandlerThread (Process thread [priority], daemon when [daemon]) that starts itself the first
 * time its [handler] is used.
 */
class HandlerThreadEx(name: String, daemon: Boolean, priority: Int) : HandlerThread(name, priority) {

    init {
        isDaemon = daemon
    }

    val handler: Handler by lazy {
        start()
        Handler(looper)
    }
}
