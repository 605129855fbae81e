package com.tencent.wemeet.sdk.uikit.util

import android.widget.ImageView
import androidx.annotation.DrawableRes

class ImageViewImageResourceProp(private val lazyImageView: () -> ImageView) : ViewProp<Int> {
    /**
     * ImageView exposes no resource id, so the last one set is kept; 0 until then.
     */
    @DrawableRes
    private var resId = 0

    override fun getValue(): Int = resId

    override fun setValue(@DrawableRes value: Int) {
        resId = value
        lazyImageView().setImageResource(value)
    }
}
