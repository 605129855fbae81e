package com.tencent.wemeet.sdk.strictmode

import android.os.StrictMode

/** Turns the platform's strict mode (thread and VM policy checks, logged) on for debugging, or leaves the defaults. */
object StrictModeHelper {
    fun enableStrictMode(enable: Boolean) {
        if (!enable) return
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
    }
}
