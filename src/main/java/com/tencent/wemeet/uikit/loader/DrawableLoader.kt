/*
 * Builds drawables for backgrounds and text cursors: state-list drawables from parallel lists of
 * state sets and drawables or colours, a sized solid cursor shape, and rectangles with optional
 * rounded corners and stroke. The per-state rectangle borrows ColorLoader's cached ColorStateList,
 * and corner radii go through SizeLoader.loadDp. Nothing is cached here, so clearCache does
 * nothing; the object registers itself with UiKitManager when first initialised.
 */
package com.tencent.wemeet.uikit.loader

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import com.tencent.wemeet.uikit.loader.protocol.IDrawableLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

object DrawableLoader : IDrawableLoader {

    init {
        UiKitManager.registerLoader(this)
    }

    override fun loadStateListDrawable(
        stateList: List<IntArray>,
        drawableList: List<Drawable>
    ): StateListDrawable {
        // Both lists must be non-empty and of equal length because entry i of one is paired with
        // entry i of the other.
        if (stateList.isEmpty() || drawableList.isEmpty()) {
            throw IllegalArgumentException("do not support empty lists!")
        }
        if (stateList.size != drawableList.size) {
            throw IllegalArgumentException("size of stateList:${stateList.size} must equals to size of drawableList:${drawableList.size}")
        }
        val bg = StateListDrawable()
        for (i in stateList.indices) {
            // StateListDrawable picks the first added state set that matches, so more specific
            // states must come before broader ones.
            bg.addState(stateList[i], drawableList[i])
        }
        return bg
    }

    override fun loadColorStateListDrawable(stateList: List<IntArray>, colorList: List<Int>): StateListDrawable {
        if (stateList.isEmpty() || colorList.isEmpty()) {
            throw IllegalArgumentException("do not support empty lists!")
        }
        if (stateList.size != colorList.size) {
            throw IllegalArgumentException("size of stateList:${stateList.size} must equals to size of colorList:${colorList.size}")
        }
        val bg = StateListDrawable()
        for (i in stateList.indices) {
            bg.addState(stateList[i], ColorDrawable(colorList[i]))
        }
        return bg
    }

    override fun loadTextCursorDrawable(cursorWidth: Int, cursorHeight: Int, @ColorInt cursorColor: Int): Drawable {
        val temp = GradientDrawable()
        // Width and height go to setSize unchanged, with no dp conversion, unlike the radius in
        // loadGradientDrawable.
        temp.setSize(cursorWidth, cursorHeight)
        temp.setColor(cursorColor)
        return temp
    }

    override fun loadGradientDrawable(
        @ColorInt solidColor: Int,
        radius: Float,
        @ColorInt strokeColor: Int,
        strokeWidth: Int
    ): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(solidColor)
        drawable.shape = GradientDrawable.RECTANGLE
        if (radius != 0f) {
            // A zero radius leaves the corners square; any other value goes through
            // SizeLoader.loadDp and is converted to float.
            drawable.cornerRadius = SizeLoader.loadDp(radius).toFloat()
        }
        // A stroke colour of 0 or a width of 0 both mean no border, so a fully transparent stroke
        // cannot be requested.
        if (strokeColor == 0 || strokeWidth == 0) {
            return drawable
        }
        drawable.setStroke(strokeWidth, strokeColor)
        return drawable
    }

    override fun loadGradientDrawable(
        @ColorInt normalColor: Int,
        @ColorInt pressColor: Int,
        @ColorInt disableColor: Int,
        radius: Float,
        @ColorInt strokeColor: Int,
        strokeWidth: Int
    ): Drawable {
        val drawable = GradientDrawable()
        // Identical colour triples reuse one ColorStateList from ColorLoader's cache rather than
        // building a new one each call.
        drawable.setColor(
            ColorLoader.loadColorStateList(
                listOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                listOf(disableColor, pressColor, normalColor)
            )
        )
        drawable.shape = GradientDrawable.RECTANGLE
        if (radius != 0f) {
            drawable.cornerRadius = SizeLoader.loadDp(radius).toFloat()
        }
        if (strokeColor == 0 || strokeWidth == 0) {
            return drawable
        }
        drawable.setStroke(strokeWidth, strokeColor)
        return drawable
    }

    override fun clearCache() {}
}
