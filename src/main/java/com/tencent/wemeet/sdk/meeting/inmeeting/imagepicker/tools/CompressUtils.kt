package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Shrinks a picture to at most MAX_SIDE pixels on its longer side as a JPEG in the given folder
 * (the app's cache when none), off the main thread; the listener gets the media on the main thread,
 * with compressPath set when it worked and unchanged when it didn't.
 */
class CompressUtils(private val context: Context) {
    private var listener: ((LocalMedia) -> Unit)? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setListner(listener: (LocalMedia) -> Unit) {
        this.listener = listener
    }

    fun compressImage(media: LocalMedia, outDir: String?) {
        worker.execute {
            runCatching { compress(media, outDir) }
            mainHandler.post { listener?.invoke(media) }
        }
    }

    private fun compress(media: LocalMedia, outDir: String?) {
        val source = media.androidQToPath.ifEmpty { media.path }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return
        var sample = 1
        while ((maxOf(bounds.outWidth, bounds.outHeight) + sample - 1) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(source, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return
        val dir = File(outDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        val out = File(dir, "compress_${System.currentTimeMillis()}_${File(source).nameWithoutExtension}.jpg")
        val written = FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        if (written) {
            media.compressPath = out.absolutePath
            media.isCompressed = true
        }
    }

    companion object {
        private const val MAX_SIDE = 1920
        private const val QUALITY = 80
        private val worker = Executors.newSingleThreadExecutor()
    }
}
