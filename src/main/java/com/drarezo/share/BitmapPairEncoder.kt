/*
 * Turns a bitmap pair into two JPEG byte arrays, the first at quality 100 and the second at 60, in
 * that order.
 */
package com.drarezo.share

import android.graphics.Bitmap
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream

internal object BitmapPairEncoder : Function<Pair<Bitmap, Bitmap>, Array<ByteArray>> {
    override fun apply(t: Pair<Bitmap, Bitmap>): Array<ByteArray> {
        val os = ByteArrayOutputStream()
        t.first.compress(Bitmap.CompressFormat.JPEG, 100, os)
        val b = os.toByteArray()
        // The reset keeps the first image's bytes out of the second array.
        os.reset()
        t.second.compress(Bitmap.CompressFormat.JPEG, 60, os)
        val thumb = os.toByteArray()
        return arrayOf(b, thumb)
    }

}
