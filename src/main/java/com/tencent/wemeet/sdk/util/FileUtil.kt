package com.tencent.wemeet.sdk.util

import android.content.ContentValues
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.provider.MediaStore
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile

/**
 * File helpers of the meeting SDK: quiet copies and deletes (failures are logged and answered with
 * false), asset copies and saving pictures to the gallery.
 */
object FileUtil {

    private fun log(msg: String, e: Throwable? = null) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, msg, e, "unknown_file", "unknown_method", 0)
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            log("close failed", e)
        }
    }

    /** Copies [input] to [output] and closes both; false when the copy failed. */
    fun copyQuietly(input: InputStream, output: OutputStream): Boolean {
        return try {
            input.copyTo(output)
            output.flush()
            true
        } catch (e: IOException) {
            log("copy failed", e)
            false
        } finally {
            closeQuietly(input)
            closeQuietly(output)
        }
    }

    /** Copies the asset file or folder [path] to [dest]. */
    fun copyAssertDirOrFile(assets: AssetManager, path: String, dest: File): Boolean {
        val children = try {
            assets.list(path)
        } catch (e: IOException) {
            null
        }
        if (children.isNullOrEmpty()) {
            dest.parentFile?.mkdirs()
            return try {
                val input = assets.open(path)
                val output = try {
                    FileOutputStream(dest)
                } catch (e: IOException) {
                    closeQuietly(input)
                    throw e
                }
                copyQuietly(input, output)
            } catch (e: IOException) {
                log("open asset $path failed", e)
                false
            }
        }
        dest.mkdirs()
        return children.all { copyAssertDirOrFile(assets, "$path/$it", File(dest, it)) }
    }

    /** Deletes a file or a whole folder; true when nothing is left. */
    fun deleteSafely(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        return try {
            file.deleteRecursively()
        } catch (e: SecurityException) {
            log("delete ${file.path} failed", e)
            false
        }
    }

    fun deleteFileSafely(file: File?): Boolean = deleteSafely(file)

    fun deleteFiles(file: File?): Boolean = deleteSafely(file)

    /** Deletes [file] while holding an exclusive lock on [lockFile]. */
    @Throws(IOException::class)
    fun deleteFileSafelyLock(file: File, lockFile: File): Boolean {
        lockFile.parentFile?.mkdirs()
        RandomAccessFile(lockFile, "rw").use { raf ->
            raf.channel.lock().use {
                return deleteFileSafely(file)
            }
        }
    }

    /** A readable, non-empty file. */
    fun isLegalFile(file: File?): Boolean = file != null && file.isFile && file.canRead() && file.length() > 0

    fun isValidFile(path: String?): Boolean = !path.isNullOrEmpty() && isLegalFile(File(path))

    /** Writes [bitmap] as PNG to [path]. */
    fun saveBitmapToLocal(path: String, bitmap: Bitmap): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            log("save bitmap to $path failed", e)
            false
        }
    }

    /**
     * Saves [bitmap] to the shared pictures under [relativePath] (e.g. Pictures/<package>) as
     * [name]; the format follows [mimeType] (JPEG unless PNG or WEBP).
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, relativePath: String, name: String, mimeType: String? = null): Boolean {
        val (format, type) = when (mimeType) {
            "image/png" -> Bitmap.CompressFormat.PNG to "image/png"
            "image/webp" -> Bitmap.CompressFormat.WEBP to "image/webp"
            else -> Bitmap.CompressFormat.JPEG to "image/jpeg"
        }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, type)
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) } ?: false
        } catch (e: IOException) {
            log("save bitmap $name failed", e)
            resolver.delete(uri, null, null)
            false
        }
    }
}
