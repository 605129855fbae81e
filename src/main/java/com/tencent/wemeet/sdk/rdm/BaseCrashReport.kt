/*
 * Builds the extra text and binary data that the crash SDK attaches to a crash report, using the
 * debug log files for the current hour. getCrashHandle returns a listener. For the message, it
 * appends the X5 and image engine details to the reversed tail of the xcast log. For the data, it
 * returns the wmp log's records in reverse order. On crash saving, it passes the crash details to
 * CrashExtras and logs them. OOM crashes skip reading any file and return fixed messages. Both
 * readers build file names from the current hour, so they read whichever file matches the hour
 * when the crash is handled.
 */
package com.tencent.wemeet.sdk.rdm

import com.tencent.feedback.eup.CrashHandleListener
import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.ImageEngineWrapper
import com.tencent.wemeet.sdk.util.getType
import com.tencent.wemeet.sdk.util.constant.FileConstants
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class BaseCrashReport {

    companion object {
        const val TIME_FORMAT = "yyyyMMddHH"
        const val NO_FILE_FOUNT_MSG = "user log not found"
        const val WMP_LOG_NULL = "user wmp log is null"
        const val XCAST_LOG_NULL = "user xcast log is null"
        const val OOM_MSG = "OutOfMemoryError no log"
        const val OOM = "java.lang.OutOfMemoryError"
        const val WMP_LOG = 0
        const val XCAST_LOG = 1
        const val READ_LINE = 1000
        /**
         * Each wmp record starts with a 6-byte header; the characters from index 2 onward hold the
         * record length in hex.
         */
        const val HEAD_LENGTH = 6
        const val HEX = 16
        @JvmField
        val OOM_BYTE_ARRAY_MSG = OOM_MSG.toByteArray()
    }

    /**
     *
     * 获取用户当前小时WMP日志
     * 直接读取当前小时的wmp底层日志
     * @return byteArray?
     */
    private fun getUserCryptWmpLogInfo(): ByteArray? {
        // 获取当前小时的日期对应的长整型时间
        val dateFormat = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
        val upHourTime = "wmp_" + dateFormat.format(Date()).toLong() + ".log"
        // 获取日志存储路径
        val files = FileConstants.getDebugLogDir(AppGlobals.application).listFiles()
        // listFiles returns null when the directory can't be listed, and that case falls through
        // to the same not-found result as a missing file.
        val wmpFile = files?.lastOrNull { it.name == upHourTime }
        if (null == wmpFile) {
            // A missing file yields message bytes rather than null, so the caller's WMP_LOG_NULL
            // fallback applies only when the file exists but yields no record.
            return NO_FILE_FOUNT_MSG.toByteArray()
        }
        val bufferInputStream = BufferedInputStream(wmpFile.inputStream())

        val bufferArrayList = arrayListOf<ByteArray>()
        val headBuffer = ByteArray(HEAD_LENGTH)
        try {
        do {
            // The header buffer is reused on every pass; a read that stops at end of stream ends
            // the loop.
            val headLength = bufferInputStream.read(headBuffer, 0, HEAD_LENGTH)
            if (headLength == -1) {
                break
            }
            val buffer = ByteArrayOutputStream()
            buffer.write(headBuffer, 0, headLength)
            val headBufferSize = String(headBuffer).trim()
            // A header that is shorter than 6 characters after trimming whitespace ends parsing,
            // and the records gathered so far are kept.
            if (headBufferSize.length < HEAD_LENGTH) {
                break
            }
            // 记录头中第2位之后为十六进制的记录长度
            val recordLength = headBufferSize.substring(2, headBufferSize.length)
                .toInt(radix = HEX) + 1
            // Example: the header "ab001f" gives "001f" = 31, plus 1 = 32 body bytes. A non-hex
            // length throws NumberFormatException, which leaves the method after the stream is
            // closed.
            val recordBuffer = ByteArray(recordLength)
            // One read call may return fewer bytes than requested; the shorter body is stored as
            // returned.
            val recordSize = bufferInputStream.read(recordBuffer, 0, recordLength)

            if (recordSize == -1) {
                break
            }
            buffer.write(recordBuffer, 0, recordSize)
            buffer.flush()
            // Each stored entry is the record's header bytes followed by its body.
            bufferArrayList.add(buffer.toByteArray())
            buffer.close()
        } while (true)
        } finally {
            bufferInputStream.close()
        }
        if (bufferArrayList.isNotEmpty()) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Records are written in reverse, so the last record in the file comes first.
            for (i in bufferArrayList.reversed()) {
                byteArrayOutputStream.write(i, 0, i.size)
            }
            // 倒序写出本次连接日志
            return byteArrayOutputStream.toByteArray()
        }
        // Returns null only when the file exists but no record could be read.
        return null
    }

    /**
     * 读取用户相关日志信息
     * @param logType 日志类型：WMP_LOG 或 XCAST_LOG
     * @param lineNum 读取日志末尾的最大行数，倒序返回
     * @return info
     */
    private fun getUserLogInfo(logType: Int, lineNum: Int): String {
        // 获取当前小时的日期对应的长整型时间
        val dateFormat = SimpleDateFormat(TIME_FORMAT, Locale.getDefault())
        val upHourTime = dateFormat.format(Date()).toLong()
        val wmpUpHourTime = "wmp_$upHourTime.log"
        val xcastUpHourTime = "xcast_$upHourTime.log"
        // 获取日志存储路径
        val logName = if (logType == WMP_LOG) wmpUpHourTime else xcastUpHourTime
        val files = FileConstants.getDebugLogDir(AppGlobals.application).listFiles()
        // The file name is built the same way as the wmp file name, with the xcast prefix when
        // logType isn't WMP_LOG.
        val file = files?.lastOrNull { it.name == logName } ?: return NO_FILE_FOUNT_MSG
        val takeLast = file.readLines().takeLast(lineNum).reversed()
        val info = StringBuilder()
        for (i in takeLast) {
            info.append(i).append("\n")
        }
        return info.toString()
    }

    /**
     * crashSDK回调操作
     */
    fun getCrashHandle(): CrashHandleListener? {
        // Each call creates a new listener, and none of its callbacks read or keep state between
        // crashes.
        return object : CrashHandleListener() {
            override fun getCrashExtraMessage(
                isNativeCrashed: Boolean,
                crashType: String?,
                crashAddress: String?,
                crashStack: String?,
                native_SICODE: Int,
                crashTime: Long
            ): String {
                val x5CrashExtraMessage = WebView.getCrashExtraMessage(AppGlobals.application)
                val imageType = ImageEngineWrapper.engine.getType()
                // The crash type must equal the OutOfMemoryError class name exactly; in that case
                // no log file is read.
                return if (OOM == crashType) {
                    "$OOM_MSG, x5Core:$x5CrashExtraMessage, imageEngineType: $imageType"
                } else {
                    getUserLogInfo(XCAST_LOG, READ_LINE) + ", x5Core: $x5CrashExtraMessage, imageEngineType: $imageType"
                }
            }

            override fun getCrashExtraData(
                isNativeCrashed: Boolean,
                crashType: String?,
                crashAddress: String?,
                crashStack: String?,
                native_SICODE: Int,
                crashTime: Long
            ): ByteArray? {
                if (OOM == crashType) {
                    return OOM_BYTE_ARRAY_MSG
                }
                // Falls back to WMP_LOG_NULL bytes when the wmp file yields no record.
                return getUserCryptWmpLogInfo() ?: WMP_LOG_NULL.toByteArray()
            }

            override fun onCrashSaving(
                isNativeCrashed: Boolean,
                crashType: String?,
                crashAddress: String?,
                crashStack: String?,
                native_SICODE: Int,
                crashTime: Long,
                userID: String?,
                deviceID: String?,
                crashUUID: String?,
                processName: String?,
            ): Boolean {
                // CrashExtras receives the crash details before the crash is logged.
                CrashExtras.handleCrash(isNativeCrashed, crashType, crashAddress, crashStack, processName)
                val msg = "here has a Crash\n" +
                        "isNativeCrash:$isNativeCrashed\nCrash Type:$crashType\n" +
                        "memory address:$crashAddress\n" +
                        "timestamp:$crashTime\nuserID:$userID\nprocessName:$processName\n" +
                        "backtrace:\n$crashStack\n"
                LoggerHolder.log(3, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
                //保存完等待500ms
                Thread.sleep(500)
                return true
            }

            override fun onCrashHandleEnd(isNativeCrashed: Boolean): Boolean {
                return true
            }

            override fun onCrashHandleStart(isNativeCrashed: Boolean) {
            }

        }
    }

}
