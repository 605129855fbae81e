/*
 * Implements ImageLoader by translating the ImageOptions map into Glide RequestOptions and
 * starting a Glide load into the given view. A Glide RequestListener turns the result into
 * callback events: onStart before the request, then onSuccess or onFail, each followed by
 * onFinish. The cache and progress callbacks are not invoked by this loader. Instances come only
 * from with, which keeps the application context.
 */
package com.drarezo.session.widget.biv.loader.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.drarezo.session.widget.biv.loader.ImageLoader
import com.drarezo.session.widget.biv.loader.ImageOptions

/** Loads through Glide (with the app's model loaders, e.g. IM uris) into the inner ImageView. */
class GlideImageLoader private constructor(private val context: Context) : ImageLoader {

    override fun loadImage(view: View, uri: Uri, options: ImageOptions?, callback: ImageLoader.Callback) {
        var requestOptions = RequestOptions()
        // Copies each option in insertion order; a null value throws at the non-null assertion, so
        // every option needs a value.
        options?.values?.forEach { (option, value) ->
            @Suppress("UNCHECKED_CAST")
            requestOptions = requestOptions.set(option as Option<Any>, value!!)
        }
        callback.onStart()
        Glide.with(context).load(uri).apply(requestOptions)
            .listener(object : RequestListener<Drawable> {
                // Returning true tells Glide the failure is handled, so the target's own failure
                // handling does not run and BigImageView can set its failure image instead.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    callback.onFail(e)
                    callback.onFinish()
                    return true
                }

                // Returning false lets Glide still put the drawable into the ImageView. onSuccess
                // gets no file, since the result is a drawable.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    callback.onSuccess(null)
                    callback.onFinish()
                    return false
                }
            })
            .into(view as ImageView)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): GlideImageLoader = GlideImageLoader(context.applicationContext)
    }
}
