/*
 * Callback for one asynchronously loaded theme drawable: success with it, or failure.
 */
package com.tencent.wemeet.uikit.loader

import android.graphics.drawable.Drawable

interface ISingleDrawableLoadListener {

    fun onDrawableLoaded(drawable: Drawable)

    fun onDrawableLoadFailed()
}
