/*
 * Helpers that create, copy, measure, composite and save bitmaps. No method keeps state between
 * calls. Both save methods go through ensureFileExists to create the parent directories and the
 * file before they open a stream. They report failure only by printing the stack trace and never
 * throw to the caller.
 */
package app.camera.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max

object BitmapUtils2 {
    /** Redraws the provided bitmap onto a new bitmap of the given config  */
    fun flattenOnBlack(bitmap: Bitmap, config: Bitmap.Config?): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // config must be non-null, or the !! throws a NullPointerException. The source is drawn at
        // the origin at its own size.
        val source = Bitmap.createBitmap(w, h, config!!)
        val canvas = Canvas(source)
        val paint = Paint()
        paint.color = Color.BLACK
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return source
    }

    /**
     * Produces a mutable ARGB_8888 copy of the provided Bitmap, falling back to RGB_565
     * and finally to a redrawn bitmap of twice the size.
     */
    fun copyToMutable(toTransform: Bitmap): Bitmap {
        // copy returns null when the copy can't be made, and that null is what moves the method on
        // to each fallback.
        var clone = toTransform.copy(Bitmap.Config.ARGB_8888, true)

        if (clone == null) {
            clone = toTransform.copy(Bitmap.Config.RGB_565, true)
        }

        if (clone == null) {
            // The last resort draws the original scaled by 2 onto a bitmap of the original's
            // config, so a 100x50 input comes back as 200x100.
            clone = Bitmap.createBitmap(
                toTransform.width * 2,
                toTransform.height * 2, toTransform.config
            )
            val canvas = Canvas(clone)
            val paint = Paint()
            paint.color = Color.BLACK
            val matrix = Matrix()
            matrix.setScale(2f, 2f)

            canvas.drawBitmap(toTransform, matrix, paint)
        }

        return clone
    }

    /** Checks the size of the specified Bitmap in bytes  */
    fun getBitmapSize(`object`: Bitmap?): Int {
        if (`object` == null) {
            return 0
        }

        // From API 20, allocationByteCount reports the memory actually reserved, which can be
        // larger than byteCount when a bitmap is reused. A NullPointerException here is swallowed
        // and falls through to the older branches.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                return `object`.allocationByteCount
            } catch (e: NullPointerException) {
            }
        }

        val result: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            result = `object`.byteCount
        } else {
            result = `object`.width * `object`.rowBytes
        }

        return result
    }

    /**
     * Scales `src` to fit within the size of `bg`, centers it and draws `bg` on top of it.
     */
    fun cropAndOverlay(src: Bitmap, bg: Bitmap): Bitmap {
        val w = bg.width
        val h = bg.height

        val dx = 1.0f * src.width / bg.width
        val dy = 1.0f * src.height / bg.height

        // The larger ratio wins, so src fits inside bg on both axes. For example, src 2000x1000
        // over bg 500x500 gives dx 4, dy 2 and scale 4, so src is drawn at 500x250 with left 0 and
        // top 125.
        val scale = max(dx, dy)

        val dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)

        val left = ((w - src.width / scale).toInt()) / 2
        val top = ((h - src.height / scale).toInt()) / 2
        val matrix = Matrix()
        matrix.postScale(1 / scale, 1 / scale)
        matrix.postTranslate(left.toFloat(), top.toFloat())

        canvas.drawBitmap(src, matrix, null)
        // bg is drawn last, over src, so src shows only where bg has transparent pixels.
        canvas.drawBitmap(bg, 0f, 0f, null)

        canvas.save()
        canvas.restore()

        return dest
    }

    /**
     * 保存图片
     *
     * @param format  such as Bitmap.CompressFormat.PNG
     * @param path    save path of bitmap
     * @param quality between 0-100
     */
    fun saveBitmap(
        bmp: Bitmap,
        format: Bitmap.CompressFormat,
        path: String?,
        quality: Int
    ) {
        try {
            ensureFileExists(path)
            // use closes the stream even if compress throws. PNG is lossless and ignores quality.
            FileOutputStream(path).use { stream ->
                bmp.compress(format, quality, stream)
                stream.flush()
                stream.close()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * 保存图片
     */
    fun saveBitmapPng(
        bitmap: Bitmap?,
        path: String?
    ) {
        var out: FileOutputStream? = null
        try {
            ensureFileExists(path)
            out = FileOutputStream(path)
            // A null bitmap throws here after the file has already been opened and truncated; the
            // exception is caught and printed. The quality of 80 has no effect on PNG.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 80, out)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                out?.close()
                if (bitmap != null) {
                    System.gc()
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * A null path skips creation, and the caller's FileOutputStream(path) then throws into its
     * catch. A failure of createNewFile also surfaces as an exception in the caller.
     */
    private fun ensureFileExists(path: String?) {
        path?.let {
            val file = File(it)
            file.parentFile?.mkdirs()
            if (!file.exists()) {
                file.createNewFile()
            }
        }
    }
}
