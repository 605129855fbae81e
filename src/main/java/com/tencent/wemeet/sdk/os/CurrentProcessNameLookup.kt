/*
 * Resolves the running process's name for an Application and logs whichever result it returns. On
 * API 28 and later the answer comes directly from Application.getProcessName(). On older versions
 * the ActivityThread reflection route is tried first, and only a null or empty result from it
 * falls through to the ActivityManager scan.
 */
package com.tencent.wemeet.sdk.os

import android.app.Application
import android.os.Build
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object CurrentProcessNameLookup : (Application) -> String? {
    override fun invoke(application: Application): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val name = Application.getProcessName()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "getCurrentProcessNameBy Application.getProcessName(): $name",
                null, "unknown_file", "unknown_method", 0)
            return name
        }

        // 获取方式1
        val processNameByActivityThread = application.getCurrentProcessNameByActivityThread()
        // An empty string counts as failure, so a reflection result of "" still moves on to the
        // ActivityManager lookup.
        if (processNameByActivityThread != null && processNameByActivityThread.isNotEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "getCurrentProcessNameByActivityThread: $processNameByActivityThread",
                null, "unknown_file", "unknown_method", 0)
            return processNameByActivityThread
        }

        // 获取方式2
        val processNameByActivityManager = application.getCurrentProcessNameByActivityManager()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "getCurrentProcessNameByActivityManager: $processNameByActivityManager",
            null, "unknown_file", "unknown_method", 0)
        return processNameByActivityManager
    }

}
