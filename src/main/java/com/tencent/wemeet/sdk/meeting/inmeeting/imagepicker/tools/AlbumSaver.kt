/*
 * Inserts a MediaStore image row named after the file and streams the file's bytes into it; each
 * step that fails throws IOException.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 * Copies a picture file into the device's photo album; throws when it can't.
 */
class AlbumSaver {
    fun save(context: Context, path: String) {
        val file = File(path)
        if (!file.isFile) throw IOException("no picture at $path")
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // Recorded as image/jpeg, whatever format the file holds.
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val resolver = context.contentResolver
        // insert returns null when the provider rejects the row, and that is turned into an
        // exception.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("the album refused $path")
        val out = resolver.openOutputStream(uri) ?: throw IOException("the album can't be written")
        out.use { o -> file.inputStream().use { it.copyTo(o) } }
    }
}
