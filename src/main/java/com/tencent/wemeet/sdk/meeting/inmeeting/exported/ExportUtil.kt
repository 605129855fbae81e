/*
 * Hands files to other apps and copies an archive into an output directory. openFileByOtherApps
 * turns a path into a content URI through WeMeetFileProvider. It then opens a share chooser,
 * picking the MIME type from the file name's ending. saveToSdCard streams a given file into a
 * fixed-name zip in the output directory. I/O and launch errors inside their try blocks are
 * logged, not rethrown.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import android.content.Context
import android.content.Intent
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.util.constant.FileConstants
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object ExportUtil {

    const val WEMEET_BOX_TEMP_LOG_FILE = "WeMeetBoxLog.zip"

    private fun saveToSdCard( 压缩文件: File) {
        val appContext = AppGlobals.application

        // SD卡应用公有目录
        val sdDir = FileConstants.getWeMeetBoxLogOutputDir(appContext)
        if (!sdDir.exists()) {
            sdDir.mkdirs()
        }
        // The name is fixed and FileOutputStream truncates, so each copy replaces the previous
        // archive.
        val toFile = File(sdDir, WEMEET_BOX_TEMP_LOG_FILE)

        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(压缩文件)
            outputStream = FileOutputStream(toFile)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // read returns -1 at end of stream, which ends the loop. A 2500-byte file is written
            // in chunks of 1024, 1024 and 452 bytes.
            while ((inputStream.read(buffer).also { bytesRead = it }) > 0) {
                outputStream.write(buffer, 0, bytesRead)
            }
        } catch (e: IOException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "IOException: $e", null, "unknown_file", "unknown_method", 0)
        } finally {
            // Closing in finally releases the streams even after an IOException. Either stream is
            // still null if its constructor was never reached.
            inputStream?.close()
            outputStream?.close()
        }
    }

    fun openFileByOtherApps(context: Context, path: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "path $path", null, "unknown_file", "unknown_method", 0)
        val file = File(path)
        // This call sits outside the try, so an exception from it reaches the caller instead of
        // being logged.
        val fileUri = WeMeetFileProvider.getUriForFile(context, file)

        try {
            val intent: Intent
            if (path.endsWith("jpg") || path.endsWith("jpeg") ||
                path.endsWith("png") || path.endsWith("bmp")
            ) {
                // FLAG_ACTIVITY_NEW_TASK on the chooser lets it start from a non-activity context
                // such as the application.
                intent = Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        .putExtra(Intent.EXTRA_STREAM, fileUri)
                        .setDataAndType(fileUri, "image/*"),
                    context.getString(R.string.wm_share_to)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                intent = Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        .putExtra(Intent.EXTRA_STREAM, fileUri)
                        .setDataAndType(fileUri, "*/*"),
                    context.getString(R.string.wm_share_to)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
        }
    }

}
