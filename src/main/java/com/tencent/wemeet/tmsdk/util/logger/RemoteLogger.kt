/*
 * Sends log records across the WeMeetServiceHost connection instead of writing them locally. Each
 * call turns its level and message into a LogInfo tagged with the caller's method, file and line.
 * That record goes into a Bundle as the single argument passed to callRemote. The exception
 * variant first appends the printed stack trace to the text.
 */
package com.tencent.wemeet.tmsdk.util.logger

import android.os.Bundle
import com.tencent.wemeet.tmsdk.data.LogInfo
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.util.put
import java.io.PrintWriter
import java.io.StringWriter

internal object RemoteLogger : ISdkLogger {

    /**
     * Fixed stack index read in logRemote; adding or removing a call between the user's code and
     * logRemote changes which frame is reported.
     */
    private const val LOG_DEPTH = 5

    /* 日志等级：7调试 6信息 4警告 3错误 */
    override fun debug(message: () -> String) {
        logRemote(7, message())
    }

    override fun error(message: () -> String) {
        logRemote(3, message())
    }

    override fun info(message: () -> String) {
        logRemote(6, message())
    }

    override fun warning(message: () -> String) {
        logRemote(4, message())
    }

    override fun error(e: Throwable, message: () -> String) {
        logRemote(3, message().toString() + "\n" + getStackTrace(e))
    }

    private fun getStackTrace(throwable: Throwable): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer, true)
        throwable.printStackTrace(printWriter)
        return writer.buffer.toString()
    }

    private fun logRemote(level: Int, message: String) {
        val stack = Thread.currentThread().stackTrace[LOG_DEPTH]
        val info = LogInfo().apply {
            content = message
            this.level = level
            func = stack.methodName
            src = stack.fileName
            line = stack.lineNumber
        }

        val bundle = Bundle().apply {
            putInt("argCount", 1)
            put("param1", info)
        }
        WeMeetServiceHost.callRemote(0, 1, bundle)
    }
}
