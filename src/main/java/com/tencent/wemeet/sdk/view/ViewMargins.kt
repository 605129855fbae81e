@file:JvmName("ViewMargins")

package com.tencent.wemeet.sdk.view

import android.view.View
import android.view.ViewGroup

/**
 * Function forms of the margin helpers, for callers that pass the view as an argument.
 */
fun getMarginTop(view: View): Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

fun setMarginTop(view: View, margin: Int) = view.setMarginTop(margin)

fun setMarginBottom(view: View, margin: Int) = view.setMarginBottom(margin)

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
