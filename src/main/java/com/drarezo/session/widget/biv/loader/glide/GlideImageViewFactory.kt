package com.drarezo.session.widget.biv.loader.glide

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** Makes the inner view a BigImageView shows its image in: an ImageView Glide loads into. */
open class GlideImageViewFactory {
    open fun createMainView(context: Context): View = AppCompatImageView(context)
}
