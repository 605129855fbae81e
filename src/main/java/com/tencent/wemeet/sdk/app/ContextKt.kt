/*
 * Context extensions that check whether an activity is alive, read this package's PackageInfo, and
 * run a function once the activity's window exists. Each branch is logged through LoggerHolder.
 */
package com.tencent.wemeet.sdk.app

import android.content.Context
import android.content.pm.PackageInfo
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Returns true and logs when the context is null, when asActivity yields null, or when that
 * activity is finishing or destroyed.
 */
fun Context?.activityNotRunning(): Boolean {
    val activity = this?.asActivity()
    return if (activity == null || activity.isDestroyed || activity.isFinishing) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "activity state error: please check ${this?.asActivity()}", null,
            "unknown_file", "unknown_method", 0)
        return true
    } else {
        false
    }
}

fun Context.getPackageInfo(flags: Int = 0): PackageInfo =
    packageManager.getPackageInfo(packageName, flags)

fun Context?.postOnUiThreadAfterWindowAttached(func: () -> Unit) {
    LoggerHolder.log(7, LogTag.DEFAULT.name, "postOnUiThreadAfterWindowAttached", null,
        "unknown_file", "unknown_method", 0)
    val activity = this?.asActivity()
    // With no activity, the function is dropped, not run.
    if (activity == null) {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "post, context is null, please check.", null,
            "unknown_file", "unknown_method", 0)
        return
    }
    // 保证 Activity 的 Window 已经被设置成功。
    if (activity.window == null) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "window not attached, post to UI thread handler $func.", null,
            "unknown_file", "unknown_method", 0)
        AppGlobals.post {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "run UI delayed runnable now $func, window: ${activity.window}",
                null, "unknown_file", "unknown_method", 0)
            func()
        }
    } else {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "window attached, show dialog directly.", null,
            "unknown_file", "unknown_method", 0)
        func()
    }
}
