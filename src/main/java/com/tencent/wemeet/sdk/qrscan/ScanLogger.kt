/*
 * Adapts the scan library's logger to the app's logging: debug, info, warning and error map to
 * levels 7, 6, 4 and 3, and each call goes to LoggerWrapper.logRaw with the throwable and a fixed
 * stack depth.
 */
package com.tencent.wemeet.sdk.qrscan

import com.tencent.scanlib.Logger
import com.tencent.wemeet.sdk.util.log.LoggerWrapper

class ScanLogger : Logger {

    companion object {
        /**
         * Passed unchanged with every level.
         */
        const val STACK_DEPTH = 6
    }

    override fun d(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(7, tag, content, throwable, STACK_DEPTH)
    }

    override fun i(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(6, tag, content, throwable, STACK_DEPTH)
    }

    override fun w(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(4, tag, content, throwable, STACK_DEPTH)
    }

    override fun e(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(3, tag, content, throwable, STACK_DEPTH)
    }

    private fun doLog(level: Int, tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(level, tag, content, throwable, STACK_DEPTH)
    }
}
