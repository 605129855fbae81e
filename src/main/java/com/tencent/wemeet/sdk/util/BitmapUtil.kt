package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapUtil {
    /**
     * Decodes the file on the IO dispatcher; null when it is no picture. With
     * options.inJustDecodeBounds only the options' sizes are filled.
     */
    suspend fun decodeFileAsync(path: String, options: BitmapFactory.Options? = null): Bitmap? =
        withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path, options) }
}
