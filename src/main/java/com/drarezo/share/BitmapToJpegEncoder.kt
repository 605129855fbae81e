/*
 * Compresses one bitmap to JPEG at quality 100 and returns the bytes, for use as an Rx map step.
 */
package com.drarezo.share

import android.graphics.Bitmap
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream

internal object BitmapToJpegEncoder : Function<Bitmap, ByteArray> {
    override fun apply(t: Bitmap): ByteArray {
        val os = ByteArrayOutputStream()
        t.compress(Bitmap.CompressFormat.JPEG, 100, os)
        return os.toByteArray()
    }

}
