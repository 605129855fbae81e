package com.tencent.wemeet.sdk.util.log

import android.util.Log

/**
 * Entry of the meeting SDK's log. Levels follow the native core's scale: 1 fault, 3 error,
 * 4 warning, 6 info, 7 debug, 8 verbose. Lines go to an installed [Logger] (the native log writer
 * once it is up) and to logcat.
 */
object LoggerHolder {

    fun interface Logger {
        fun log(level: Int, tag: String, msg: String?, throwable: Throwable?, file: String, method: String, line: Int)
    }

    @Volatile
    var logger: Logger? = null

    @JvmStatic
    fun log(level: Int, tag: String, msg: String?, throwable: Throwable?, file: String, method: String, line: Int) {
        logger?.log(level, tag, msg, throwable, file, method, line)
        val text = if (throwable == null) msg.orEmpty() else "${msg.orEmpty()}\n${Log.getStackTraceString(throwable)}"
        Log.println(toAndroidPriority(level), tag, text)
    }

    fun d(tag: LogTag, msg: String) = log(7, tag.name, msg, null, "unknown_file", "unknown_method", 0)

    fun i(tag: LogTag, msg: String) = log(6, tag.name, msg, null, "unknown_file", "unknown_method", 0)

    fun v(tag: LogTag, msg: String) = log(8, tag.name, msg, null, "unknown_file", "unknown_method", 0)

    inline fun d(tag: LogTag, msg: () -> String) = d(tag, msg())

    inline fun i(tag: LogTag, msg: () -> String) = i(tag, msg())

    inline fun v(tag: LogTag, msg: () -> String) = v(tag, msg())

    internal fun toAndroidPriority(level: Int): Int = when {
        level <= 3 -> Log.ERROR
        level == 4 -> Log.WARN
        level <= 6 -> Log.INFO
        level == 7 -> Log.DEBUG
        else -> Log.VERBOSE
    }
}
