package com.drarezo.session.widget.biv.loader

import com.bumptech.glide.load.Option

/** The options a load hands to its loader (Glide options, such as the IM message of an IM uri). */
class ImageOptions {
    val values = LinkedHashMap<Option<*>, Any?>()

    fun <T> set(option: Option<T>, value: T): ImageOptions {
        values[option] = value
        return this
    }
}
