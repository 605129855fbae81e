package com.drarezo.session.widget.biv

import com.drarezo.session.widget.biv.loader.ImageLoader

/** The image loader every BigImageView uses, set once by the screens that show big images. */
object BigImageViewer {
    @Volatile
    private var loader: ImageLoader? = null

    @JvmStatic
    fun initialize(imageLoader: ImageLoader) {
        loader = imageLoader
    }

    @JvmStatic
    fun imageLoader(): ImageLoader = loader ?: throw IllegalStateException("BigImageViewer.initialize was not called")
}
