package com.branoro.utils

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * Copies pictures into the phone's gallery.
 */
object GalleryUtil {

    /** Adds the picture file to the gallery; returns its gallery uri, or null when it could not be saved. */
    @JvmStatic
    fun saveImageToGallery(context: Context, path: String): String? {
        val file = File(path)
        if (!file.isFile) return null
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: return null
        return uri.toString()
    }
}
