/*
 * Writes SDK logs to logcat and, after startLogFile, to daily files. Each level method prints to
 * logcat when sdkLogcatEnable is set, then hands the text to log. log captures the caller frame,
 * formats one line and posts it to a background HandlerThread, where WriteHandler appends it to
 * the current day's file. startLogFile must run before anything reaches the file, and stopLogFile
 * ends file output.
 */
package com.tencent.wemeet.tmsdk.util.logger

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.constant.FileConstants
import com.tencent.wemeet.tmsdk.data.LogInfo
import com.tencent.wemeet.tmsdk.util.ProcessUtils
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Calendar

/**
 *  SDK本地日志，调用
 *  [startLogFile]后写入文件
 *  [logFilePrefix]日志文件前缀
 */
internal object SdkFileLogger : ISdkLogger {

    var sdkLogcatEnable = true
    override fun debug(message: () -> String) {
        if (sdkLogcatEnable) {
            // The message lambda runs once here and once for the file record, and every
            // non-exception level goes to logcat at info priority.
            Log.i(TAG, message() ?: "")
        }
        log(7, message() ?: "")
    }

    override fun error(message: () -> String) {
        if (sdkLogcatEnable) {
            Log.i(TAG, message() ?: "")
        }
        log(3, message() ?: "")
    }

    override fun info(message: () -> String) {
        if (sdkLogcatEnable) {
            Log.i(TAG, message() ?: "")
        }
        log(6, message() ?: "")
    }

    override fun warning(message: () -> String) {
        if (sdkLogcatEnable) {
            Log.i(TAG, message() ?: "")
        }
        log(4, message() ?: "")
    }

    override fun error(e: Throwable, message: () -> String) {
        if (sdkLogcatEnable) {
            Log.e(TAG, message() ?: "", e)
        }
        log(3, (message() ?: "") + "\n" + Log.getStackTraceString(e))
    }

    private var handlerThread: HandlerThread? = null
    /**
     * Null before startLogFile and after stopLogFile; log returns early then, and a later
     * startLogFile builds a fresh thread.
     */
    private var handler: Handler? = null
    private var enableLogFile = false
    private var logFilePrefix = ""
    private const val TAG = "WeMeetSDK"

    /* 日志调用栈深度 */
    private const val LOG_DEPTH = 5

    /*所有DebugLog的日志路径*/
    private val logDirFile = FileConstants.getDebugLogDir(AppGlobals.application)

    /*日志文件名前缀*/
    private const val SDK_LOG_PREFIX = "wemeet_sdk_"

    /*一个进程能允许的最大文件数量*/
    private const val MAX_FILE_SIZE = 10

    /*检查文件数量*/
    private fun checkFileCount() {
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // pruned.
        val fileSize = logDirFile.listFiles { _, name ->
            (name?.startsWith("${logFilePrefix}${SDK_LOG_PREFIX}") ?: false)
        }
        fileSize?.also { files ->
            files.sortWith(Comparator { o1, o2 ->
                return@Comparator o1.lastModified().compareTo(o2.lastModified())
            })
            // Sorted oldest first, the loop deletes removeSize + 1 files, leaving nine; with 12
            // files it deletes indices 0 to 2.
            if (files.size >= MAX_FILE_SIZE) {
                val removeSize = files.size - MAX_FILE_SIZE
                for (i in 0..removeSize) {
                    if (files[i].exists()) {
                        files[i].delete()
                    }
                }
            }
        }
    }

    /*转化收集到的当前日志信息*/
    fun log(level: Int, msg: String?) {
        if (!enableLogFile) {
            return
        }
        // The frame is taken here on the calling thread because the handler thread's stack no
        // longer contains the caller.
        val stack = Thread.currentThread().stackTrace[LOG_DEPTH]
        val info = LogInfo().apply {
            content = msg
            this.level = level
            func = stack.methodName
            src = stack.fileName
            line = stack.lineNumber
        }
        val handler = handler ?: return
        // The level becomes the message's what field and the formatted line its obj, which
        // WriteHandler casts back to String; the line holds month-day, time, level tag, file:line,
        // then method and text.
        val sendMsg = handler.obtainMessage(
            level, "${formatLogTime(Calendar.getInstance())} ${getLevel(level)} ${stack.fileName}:${stack.lineNumber}"
                    + "  |${stack.methodName} $msg"
        )
        handler.sendMessage(sendMsg)
    }

    /* 日志等级：7调试 6信息 4警告 3错误 */
    private fun getLevel(level: Int): String {
        // Any level other than the four used by the level methods prints as unknow/.
        return when (level) {
            7 -> "D/"
            3 -> "E/"
            6 -> "I/"
            4 -> "W/"
            else -> "unknow/"
        }
    }

    /*开始写日志文件*/
    fun startLogFile() {
        // The null check makes repeated calls reuse one thread and handler.
        if (handler == null) {
            handlerThread = HandlerThread("AndroidFileLogger").apply {
                start()
                handler = WriteHandler(looper, logDirFile)
            }
        }
        // The prefix is set before pruning so checkFileCount counts only this process's files, and
        // enableLogFile is set last so log stays off until the thread exists.
        logFilePrefix = if (ProcessUtils.isMainProcess(AppGlobals.application)) {
            "main_"
        } else {
            logFilePrefix
        }
        checkFileCount()
        enableLogFile = true
    }

    /*关闭日志文件*/
    fun stopLogFile() {
        // quitSafely lets messages already due be handled before the looper stops, while clearing
        // handler stops log from posting at once.
        handlerThread?.quitSafely()
        handler = null
        enableLogFile = false
    }

    /*实际的写文件逻辑*/
    @SuppressLint("HandlerLeak")
    class WriteHandler(looper: Looper, private val folder: File) : Handler(looper) {

        private fun getLogFile(folder: File): File {
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // logFilePrefix and the date are read per message, so a new day or prefix starts a new
            // file with the next line.
            val fileName = "$logFilePrefix${SDK_LOG_PREFIX}${formatDate(Calendar.getInstance())}.log"
            return File(folder, fileName)
        }

        private fun writeLog(out: FileWriter, log: String) {
            out.append(log).append('\n')
        }

        override fun handleMessage(msg: Message) {
            // Each record opens the file in append mode and closes it after one line; on
            // IOException the writer is closed if it opened and the line is lost.
            val content: String = msg.obj as String
            var fout: FileWriter? = null
            val logFile: File = getLogFile(folder)
            try {
                fout = FileWriter(logFile, true)
                writeLog(fout, content)
                fout.flush()
                fout.close()
            } catch (e: IOException) {
                if (fout != null) {
                    try {
                        fout.flush()
                        fout.close()
                    } catch (e1: IOException) {
                    }
                }
            }
        }
    }

    /*把当前日志时间转化为有意义的可视化标识*/
    private fun formatLogTime(time: Calendar): String {
        // HOUR is Calendar's 12-hour field, so 14:05:09 with 5 ms prints as 02:05:09.05, and
        // milliseconds of 10 or more print unpadded.
        return "${timeAppendZero(time[Calendar.MONTH] + 1)}-" +
                "${timeAppendZero(time[Calendar.DAY_OF_MONTH])} " +
                "${timeAppendZero(time[Calendar.HOUR])}:" +
                "${timeAppendZero(time[Calendar.MINUTE])}:" +
                "${timeAppendZero(time[Calendar.SECOND])}." +
                timeAppendZero(time[Calendar.MILLISECOND])
    }

    private fun timeAppendZero(time: Int): String {
        return if (time < 10) {
            "0$time"
        } else {
            "$time"
        }
    }

    /*把当前日志日志转化为文件的续写格式*/
    private fun formatDate(time: Calendar): String {
        // Year, two-digit month and two-digit day with no separators; MONTH is zero-based, hence
        // the + 1.
        return "${time[Calendar.YEAR]}" +
                timeAppendZero(time[Calendar.MONTH] + 1) +
                timeAppendZero(time[Calendar.DAY_OF_MONTH])
    }
}
