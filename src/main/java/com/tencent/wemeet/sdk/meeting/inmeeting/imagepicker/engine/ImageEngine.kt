package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine

import android.content.Context
import android.widget.ImageView

/**
 * Loads the pictures the picker shows.
 */
interface ImageEngine {
    fun loadImage(context: Context, url: String, imageView: ImageView)
}
