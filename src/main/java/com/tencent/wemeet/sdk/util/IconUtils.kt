package com.tencent.wemeet.sdk.util

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds the icons of the share panel from an icon and its background.
 */
object IconUtils {

    /**
     * The icon centred on background, both size pixels square.
     */
    @JvmStatic
    fun addBackground(icon: Drawable, background: Drawable, size: Int): Drawable {
        val layer = LayerDrawable(arrayOf(background, icon))
        layer.setLayerSize(0, size, size)
        val iconW = icon.intrinsicWidth.takeIf { it in 1..size } ?: size
        val iconH = icon.intrinsicHeight.takeIf { it in 1..size } ?: size
        layer.setLayerSize(1, iconW, iconH)
        layer.setLayerInset(1, (size - iconW) / 2, (size - iconH) / 2, (size - iconW) / 2, (size - iconH) / 2)
        return layer
    }

    /**
     * The drawable with mask laid over it, shown while pressed.
     */
    @JvmStatic
    fun makePressedDrawable(drawable: Drawable, mask: Drawable): Drawable {
        val copy = drawable.constantState?.newDrawable()?.mutate() ?: drawable
        return LayerDrawable(arrayOf(copy, mask))
    }

    @JvmStatic
    fun makePressedStateListDrawable(normal: Drawable, pressed: Drawable): Drawable =
        StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressed)
            addState(intArrayOf(), normal)
        }

    /**
     * A grey copy of the drawable at the given alpha (0-255; larger values are clamped).
     */
    @JvmStatic
    fun makeDisableDrawable(drawable: Drawable, opacity: Int): Drawable {
        val copy = drawable.constantState?.newDrawable()?.mutate() ?: drawable.mutate()
        copy.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        copy.alpha = opacity.coerceIn(0, 255)
        return copy
    }
}
