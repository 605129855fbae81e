package com.tencent.wemeet.sdk.util

/**
 * Where a caught exception is reported: nowhere, to logcat, or to the global logger.
 */
enum class ExceptionPrinter {
    NONE, LOGCAT, GLOBAL_LOGGER
}
