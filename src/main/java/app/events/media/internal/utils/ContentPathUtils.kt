package app.events.media.internal.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** A file path for a picked content Uri: the file itself, the media store's path, or a cache copy. */
object ContentPathUtils {
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0)?.let { path -> if (File(path).canRead()) return path }
            }
        } catch (e: Exception) {
            // no data column: copied below
        }
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val copy = File(context.cacheDir, "picked_" + (uri.lastPathSegment ?: "file").substringAfterLast('/'))
        input.use { source -> copy.outputStream().use { source.copyTo(it) } }
        return copy.path
    }
}
