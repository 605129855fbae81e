/*
 * A single shared loader, reached through instance, that hands each url straight to Glide for the
 * given view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.chat

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.ImageEngine

/**
 * The picture picker's image loading through Glide.
 */
class GlideEngine private constructor() : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        /**
         * Created on first access; lazy is synchronized by default.
         */
        val instance: GlideEngine by lazy { GlideEngine() }
    }
}
