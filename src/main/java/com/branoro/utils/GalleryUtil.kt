package com.branoro.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

/** Saves pictures into the device's Pictures folder, where the gallery finds them. */
object GalleryUtil {
    /**
     * Copies the picture at [path] into Pictures (with [waterMark] drawn over it when given) and
     * has the media scanner index it; returns the saved file's path.
     */
    @JvmStatic
    @JvmOverloads
    fun saveImageToGallery(context: Context, path: String, waterMark: Drawable? = null): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val source = File(path)
        val target = File(dir, "IMG_" + System.currentTimeMillis() + if (waterMark == null) extension(source) else ".jpg")
        if (waterMark == null) {
            source.copyTo(target, true)
        } else {
            val bitmap = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true)
            waterMark.setBounds(0, 0, bitmap.width, bitmap.height)
            waterMark.draw(Canvas(bitmap))
            FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
        MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
        return target.absolutePath
    }

    private fun extension(file: File): String = file.name.substringAfterLast('.', "").let { if (it.isEmpty()) ".jpg" else ".$it" }
}
