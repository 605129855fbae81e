/*
 * Builds drawables from theme values. It makes state lists from index-paired state sets and
 * drawables or colours, and a text cursor of a given size and colour. It also makes rounded
 * gradients, either single-coloured with an optional stroke or with normal, pressed and disabled
 * colours.
 */
package com.tencent.wemeet.uikit.loader.protocol

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

interface IDrawableLoader : IResourceLoader {

    fun loadStateListDrawable(stateList: List<IntArray>, drawableList: List<Drawable>): StateListDrawable

    fun loadColorStateListDrawable(stateList: List<IntArray>, colorList: List<Int>): StateListDrawable

    fun loadTextCursorDrawable(cursorWidth: Int, cursorHeight: Int, cursorColor: Int): Drawable

    fun loadGradientDrawable(solidColor: Int, radius: Float, strokeColor: Int = 0, strokeWidth: Int = 0): Drawable

    fun loadGradientDrawable(
        normalColor: Int,
        pressColor: Int,
        disableColor: Int,
        radius: Float,
        strokeColor: Int,
        strokeWidth: Int
    ): Drawable
}
