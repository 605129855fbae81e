/*
 * Copies content between URIs, removes old entries under the camera root directory, and resolves
 * the app's camera folder. Copying streams bytes through a fixed buffer inside nested use blocks,
 * so every stream and descriptor is closed on success or failure. Errors are logged or swallowed
 * rather than thrown.
 */
package app.camera.util

import android.content.Context
import android.net.Uri
import com.drarezo.camerax.MxCameraManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object FileUtils2 {
    private fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        while (true) {
            val bytesRead = input.read(buffer)
            // read returns -1 at the end of the stream, which ends the loop.
            if (bytesRead <= 0) break
            output.write(buffer, 0, bytesRead)
        }
    }

    fun copyUriToFile(context: Context, srcUri: Uri, dstFile: Uri) {
        try {
            // openInputStream may return null, and in that case nothing is copied.
            context.contentResolver.openInputStream(srcUri).use { inputStream ->
                context.contentResolver.openFileDescriptor(dstFile, "w").use { pfd ->
                    FileOutputStream(pfd?.fileDescriptor).use { outputStream ->
                        if (inputStream != null) {
                            copyStream(inputStream, outputStream)
                        }
                        LogUtils.logInfo("Degree: ${ExifUtils.getOrientationFromStream(inputStream)}")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.logError(e.message)
        }
    }

    fun clearExpiredFiles() {
        runCatching {
            val parent = File(MxCameraManager.rootPath)
            if (!parent.exists()) return
            val files = parent.listFiles()
            files?.forEach {
                // Ages are compared in milliseconds, and only top-level entries are checked. An
                // old directory is removed with everything in it, whatever the age of its
                // children.
                if (System.currentTimeMillis() - it.lastModified() > MxCameraManager.cacheTime) {
                    deleteRecursively(it)
                }
            }
        }
    }

    fun deleteRecursively(file: File?) {
        runCatching {
            file ?: return
            // Children are deleted first because a directory that still has entries can't be
            // deleted.
            if (file.exists() && file.isDirectory) {
                val files = file.listFiles()
                files?.forEach { deleteRecursively(it) }
            }
            file.delete()
        }
    }

    fun getCameraDirPath(context: Context): String {
        var file: File? = null
        context.getExternalFilesDir(null)?.also {
            file = File(it, "MxCamera")
            file!!.mkdirs()
        }
        // Returns an empty string when external storage is not available.
        return file?.path ?: ""
    }
}
