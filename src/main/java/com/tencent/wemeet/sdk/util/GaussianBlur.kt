package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import kotlin.math.exp

/** Gaussian blur of the self avatar behind the in-meeting screen. */
object GaussianBlur {

    /**
     * [bitmap] blurred with a Gaussian kernel of [radius] pixels (sigma radius / 3), its
     * transparent parts laid over [backgroundColor] ("#RRGGBB" or "#AARRGGBB") first. Null when
     * the bitmap is empty or the colour can't be parsed.
     */
    fun blurBitmap(bitmap: Bitmap, radius: Int, backgroundColor: String): Bitmap? {
        val w = bitmap.width
        val h = bitmap.height
        if (w <= 0 || h <= 0) return null
        val bg = try { Color.parseColor(backgroundColor) } catch (e: IllegalArgumentException) { return null }
        val base = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(base).apply { drawColor(bg); drawBitmap(bitmap, 0f, 0f, null) }
        if (radius <= 0) return base
        val kernel = kernel(radius)
        val pixels = IntArray(w * h)
        base.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        pass(pixels, tmp, w, h, kernel, radius, horizontal = true)
        pass(tmp, pixels, w, h, kernel, radius, horizontal = false)
        base.setPixels(pixels, 0, w, 0, 0, w, h)
        return base
    }

    private fun kernel(radius: Int): FloatArray {
        val sigma = (radius / 3f).coerceAtLeast(1f)
        val k = FloatArray(2 * radius + 1) { i -> val d = (i - radius).toFloat(); exp(-d * d / (2 * sigma * sigma)) }
        val sum = k.sum()
        for (i in k.indices) k[i] /= sum
        return k
    }

    private fun pass(src: IntArray, dst: IntArray, w: Int, h: Int, k: FloatArray, r: Int, horizontal: Boolean) {
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0f; var rr = 0f; var g = 0f; var b = 0f
            for (i in -r..r) {
                val p = if (horizontal) src[y * w + (x + i).coerceIn(0, w - 1)]
                else src[(y + i).coerceIn(0, h - 1) * w + x]
                val f = k[i + r]
                a += Color.alpha(p) * f; rr += Color.red(p) * f; g += Color.green(p) * f; b += Color.blue(p) * f
            }
            dst[y * w + x] = Color.argb(a.toInt(), rr.toInt(), g.toInt(), b.toInt())
        }
    }
}
