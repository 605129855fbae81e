/*
 * Filters uncaught exceptions. It captures whatever default handler is set when the instance is
 * built and logs every exception at level 3. It drops a TimeoutException raised on the thread
 * named FinalizerWatchdogDaemon and passes every other exception on to the captured handler. Build
 * it before installing it as the default, because the field is read at construction.
 */
package com.tencent.wemeet.app.rdm

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.TimeoutException

/**
 * 未捕获异常拦截器：忽略FinalizerWatchdogDaemon的超时异常，其余交给原始处理器
 */
class HotPatchUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {

    /**
     * 原始的未捕获异常处理器
     */
    private val defaultExceptionHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    companion object {
        /**
         * Class ref in pre-verified class resolved to unexpected implementation
         */
        const val DALVIK_XPOSED_CRASH = "Class ref in pre-verified class resolved to unexpected implementation"

        // 1000L * 10 gives 10,000 milliseconds.
        const val QUICK_CRASH_ELAPSE = 1000L * 10
        const val MAX_CRASH_COUNT = 3

        const val TAG = "HotPatchUncaughtExceptionHandler"
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "uncaughtException:", ex, "unknown_file", "unknown_method", 0)

        if (ex is TimeoutException && thread.name == "FinalizerWatchdogDaemon") {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "TimeoutException:${thread.name}:${ex.message}",
                null, "unknown_file", "unknown_method", 0
            )
        } else {
            // With no captured handler, the exception ends here after being logged.
            defaultExceptionHandler?.uncaughtException(thread, ex)
        }
    }
}
