/*
 * Glide listener that ties a cover view's visibility to how its picture load ends: a failed load
 * removes the cover from layout, and a picture that arrives shows the cover again.
 */
package com.branoro.serviceno.adapter.helper

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.branoro.serviceno.widget.SNCoverView

/** Hides an article's cover when its picture can't be loaded. */
class CoverRequestListener(private val cover: SNCoverView) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        cover.visibility = View.GONE
        // Returning false leaves the rest to Glide, so the target still gets its usual failure
        // handling.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Set back to VISIBLE because the same cover may have been hidden by an earlier failed
        // load.
        cover.visibility = View.VISIBLE
        return false
    }
}
