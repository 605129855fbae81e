package com.tencent.wemeet.sdk.view

import android.view.View
import android.view.ViewGroup

/** Sizes the view to [width] x [height] px and places it [marginLeft], [marginTop] px into its parent. */
fun View.setLayout(width: Int, height: Int, marginLeft: Int, marginTop: Int) {
    val params = (layoutParams as? ViewGroup.MarginLayoutParams)
        ?: ViewGroup.MarginLayoutParams(width, height)
    params.width = width
    params.height = height
    params.leftMargin = marginLeft
    params.topMargin = marginTop
    layoutParams = params
}
