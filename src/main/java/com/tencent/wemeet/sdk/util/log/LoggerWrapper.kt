package com.tencent.wemeet.sdk.util.log

/**
 * Logs for callers that name their own tag; the caller's frame is read [stackDepth] frames down
 * the current stack.
 */
object LoggerWrapper {

    @JvmStatic
    fun logRaw(level: Int, tag: String, content: String?, throwable: Throwable?, stackDepth: Int) {
        val stack = Thread.currentThread().stackTrace
        val frame = stack.getOrNull(stackDepth)
        LoggerHolder.log(level, tag, content, throwable, frame?.fileName ?: "unknown_file",
            frame?.methodName ?: "unknown_method", frame?.lineNumber ?: 0)
    }
}
