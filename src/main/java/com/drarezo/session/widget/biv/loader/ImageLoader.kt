package com.drarezo.session.widget.biv.loader

import android.net.Uri
import android.view.View
import java.io.File

/** Loads an image into a BigImageView's inner view, reporting to a callback. */
interface ImageLoader {

    /** What a load goes through: start, cache hit or miss, progress, success or failure, finish. */
    interface Callback {
        fun onCacheHit(imageType: Int, image: File?)
        fun onCacheMiss(imageType: Int, image: File?)
        fun onStart()
        fun onProgress(progress: Int)
        fun onFinish()
        fun onSuccess(image: File?)
        fun onFail(error: Exception?)
    }

    fun loadImage(view: View, uri: Uri, options: ImageOptions?, callback: Callback)
}
