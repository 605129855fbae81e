/*
 * Runs a handler on a crash, logs the extras it returns, and stores each key-value pair as user
 * data in the crash report for the current application.
 */
@file:JvmName("CrashExtrasKt")

package com.tencent.wemeet.sdk.rdm

import com.tencent.feedback.eup.CrashReport
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

fun CrashExtras.CrashExtraHandler.handleAndPutAllExtras(crash: CrashExtras.Crash) {
    val application = AppGlobals.application
    val extras = handle(crash)
    LoggerHolder.log(6, LogTag.DEFAULT.name, "extras: $extras", null, "unknown_file", "unknown_method", 0)
    extras.forEach {
        CrashReport.putUserData(application, it.key, it.value)
    }
}
