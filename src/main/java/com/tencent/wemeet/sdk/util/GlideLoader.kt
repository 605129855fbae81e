/*
 * Loads images into an ImageTarget's view with Glide and does nothing once the weakly held view is
 * gone; request options follow the call: the placeholder, a circle crop for avatars, and no
 * caching after a file change.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** The Glide image engine: plain images, GIFs and circular avatars into an ImageTarget's view. */
object GlideLoader : WeMeetImageEngine {
    override fun loadImage(
        context: Context,
        location: String,
        target: ImageTarget,
        isAvatar: Boolean,
        fileChanged: Boolean,
        avatarHasBorder: Boolean
    ) {
        val view = target.imageViewOrNull ?: return
        var options = RequestOptions()
        // Placeholder 0 means none; otherwise the same drawable also stands in when loading fails.
        if (target.placeHolder != 0) options = options.placeholder(target.placeHolder).error(target.placeHolder)
        if (isAvatar) options = options.circleCrop()
        // Both caches are bypassed so the changed file's new content is read instead of the cached
        // image.
        if (fileChanged) options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(context).load(location).apply(options).into(view)
    }

    override fun loadAsGifImage(context: Context, url: String, imageTarget: ImageTarget) {
        val view = imageTarget.imageViewOrNull ?: return
        Glide.with(context).asGif().load(url).into(view)
    }

    fun loadImageWhitPlaceHolder(context: Context, url: String, imageTarget: ImageTarget) {
        loadImage(context, url, imageTarget)
    }
}
