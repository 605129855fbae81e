/*
 * Shortcuts over setCompoundDrawablesWithIntrinsicBounds that set a drawable on one side or clear
 * them all. Every call passes 0 or null for the other sides, so it replaces any drawables set
 * earlier rather than adding to them.
 */
package com.tencent.wemeet.ktextensions

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * TextView 清空所有 CompoundDrawables
 */
fun TextView.clearAllCompoundDrawables() {
    // A resource id of 0 means no drawable, so passing it for all four sides removes every
    // compound drawable.
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

/**
 * TextView 设置底部的 Drawable，并附带固有的大小
 */
fun TextView.setBottomCompoundDrawablesWithIntrinsicBounds(@DrawableRes bottomDrawableRes: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, bottomDrawableRes)
}

/**
 * TextView 设置左边的 Drawable，并附带固有的大小
 */
fun TextView.setLeftCompoundDrawablesWithIntrinsicBounds(@DrawableRes leftDrawableRes: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0)
}

/**
 * TextView 设置右边的 Drawable，并附带固有的大小
 */
fun TextView.setRightCompoundDrawablesWithIntrinsicBounds(@DrawableRes rightDrawableRes: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableRes, 0)
}

/**
 * TextView 设置顶部的 Drawable，并附带固有的大小
 */
fun TextView.setTopCompoundDrawablesWithIntrinsicBounds(@DrawableRes topDrawableRes: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(0, topDrawableRes, 0, 0)
}

/**
 * TextView 设置右边的 Drawable，Drawable 的大小可能非自适应的效果不一定能匹配预期效果，用在 Drawable 可控基础上
 */
fun TextView.setRightCompoundDrawablesWithIntrinsicBounds(rightDrawable: Drawable?) {
    // This overload takes a Drawable object, so the empty sides are null instead of 0 and the size
    // comes from the drawable's own intrinsic bounds.
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)
}
