/*
 * Holds a sharing cover as one of a bitmap, raw image bytes or a drawable resource id, set by
 * whichever constructor is used; the other two stay null or 0.
 */
package com.tencent.wemeet.sdk.sharing

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

class CoverImage {
    var bitmap: Bitmap? = null
        private set
    var imageByte: ByteArray? = null
        private set

    @DrawableRes
    var drawableRes: Int = 0
        private set

    constructor(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    constructor(imageByte: ByteArray) {
        this.imageByte = imageByte
    }

    constructor(@DrawableRes drawableRes: Int) {
        this.drawableRes = drawableRes
    }
}
