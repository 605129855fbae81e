/*
 * Passes each log call straight to the SDK's in-process logging functions and evaluates the
 * message lambda at once. The plain error call instead goes through LoggerHolder.log with level 3
 * and placeholder file, method and line values.
 */
package com.tencent.wemeet.tmsdk.util.logger

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.util.log.logWarning

internal object DirectionLogger : ISdkLogger {

    override fun debug(message: () -> String) {
        logDebug(message())
    }

    override fun error(message: () -> String) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, message(), null, "unknown_file", "unknown_method", 0)
    }

    override fun error(e: Throwable, message: () -> String) {
        logError(e, message())
    }

    override fun info(message: () -> String) {
        logInfo(message())
    }

    override fun warning(message: () -> String) {
        logWarning(message())
    }
}
