package com.tencent.wemeet.sdk.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.lang.ref.WeakReference

/** Where an image engine puts a loaded image: a view (held weakly) and the placeholder shown until it arrives. */
open class ImageTarget(imageView: ImageView, @DrawableRes val placeHolder: Int) {
    private val viewRef = WeakReference(imageView)

    val imageViewOrNull: ImageView?
        get() = viewRef.get()
}

/** A target bound to one image (an avatar's user): a result for another id arriving late is dropped. */
class UniqueImageTarget(imageView: ImageView, @DrawableRes placeHolder: Int, uniqueId: String) :
    ImageTarget(imageView, placeHolder) {
    var uniqueId: String = uniqueId
        private set

    fun setUniqueId(id: String) {
        uniqueId = id
    }
}
