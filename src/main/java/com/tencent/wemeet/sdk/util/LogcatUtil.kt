/*
 * Runs a logcat child process that writes the device log into a file in the debug log directory,
 * named by the current date and hour. The process handle is kept in mProcess, so start can reuse a
 * live process and stop can end it. Both entry points are synchronized on the object, which keeps
 * a start and a stop from interleaving. The file name is fixed at launch, so a process that is
 * still alive keeps writing to the file of the hour in which it started.
 */
package com.tencent.wemeet.sdk.util

import android.os.Build
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.constant.FileConstants
import java.io.File
import java.io.IOException
import java.util.Calendar

object LogcatUtil {
    const val LOGCAT_LOG_PREFIX = "logcat_"
    @JvmField
    var mProcess: Process? = null

    private fun formatDateTime(): String {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1; the result is the year, then the two-digit
        // month and two-digit day.
        return "${cal[Calendar.YEAR]}${timeAppendZero(cal[Calendar.MONTH] + 1)}${
            timeAppendZero(cal[Calendar.DAY_OF_MONTH])
        }"
    }

    private fun formatHourTime(): String {
        val cal = Calendar.getInstance()
        // Appending the two-digit hour means each hour gets its own log file name.
        return formatDateTime() + timeAppendZero(cal[Calendar.HOUR_OF_DAY])
    }

    private fun getLogDir(): File {
        return FileConstants.getDebugLogDir(AppGlobals.application)
    }

    private fun getLogcatFile() =
        File(getLogDir(), LOGCAT_LOG_PREFIX + formatHourTime() + ".log").path

    private fun timeAppendZero(time: Int): String {
        // Pads single digits to two characters, for example 7 becomes "07".
        if (time < 10) {
            return "0$time"
        }
        return time.toString()
    }

    @Synchronized
    @Throws(IOException::class)
    fun startLogcatWriterProcess() {
        try {
            // Process.isAlive is only available from API 26, so on older versions the existing
            // process is never checked and is always replaced.
            val aliveCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            var restartProcess = true
            if (aliveCheck) {
                val process = mProcess
                val isAlive = process?.isAlive == true
                if (isAlive) {
                    restartProcess = false
                }
            }

            if (restartProcess) {
                // Destroying the old process first keeps two logcat writers from running at once.
                mProcess?.destroy()

                // Runtime.exec(String) splits the command on whitespace, so the trailing newline
                // is dropped as a separator; an IOException from exec propagates to the caller.
                mProcess =
                    Runtime.getRuntime().exec("logcat -f ${getLogcatFile()}\n")
            }
        } catch (e: IllegalAccessError) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun stopLogcatWriterProcess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mProcess?.destroyForcibly()
        } else {
            mProcess?.destroy()
        }
    }
}
