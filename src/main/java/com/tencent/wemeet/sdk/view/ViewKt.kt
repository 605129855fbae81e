/*
 * Extension helpers that show or hide a view, or change one side of its margins or its height.
 * Each changed params object is written back through the layoutParams setter, so the view requests
 * a new layout. Margin setters act only when the params are MarginLayoutParams and otherwise do
 * nothing. Margin getters answer 0 in that case.
 */
@file:JvmName("ViewKt")

package com.tencent.wemeet.sdk.view

import android.view.View
import android.view.ViewGroup

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * False for INVISIBLE as well as GONE.
 */
fun View.getVisible(): Boolean = visibility == View.VISIBLE

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * VISIBLE or GONE, then runs [then].
 */
fun View.visible(visible: Boolean, then: () -> Unit) {
    setVisible(visible)
    then()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Visible itself and every parent up to the window, and attached to it.
 */
val View.visibleToUser: Boolean
    get() {
        // isShown checks this view and all its ancestors. getGlobalVisibleRect then answers false
        // when the view is wholly clipped, such as a view scrolled out of its parent.
        if (!isAttachedToWindow || !isShown) return false
        return getGlobalVisibleRect(android.graphics.Rect())
    }

private inline fun View.updateMargin(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    // Params without margins, or no params yet, leave the view unchanged.
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.block()
    // Assigning the params again makes the view request a layout. Editing lp alone would not.
    layoutParams = lp
}

fun View.setMarginLeft(margin: Int) = updateMargin { leftMargin = margin }

fun View.setMarginRight(margin: Int) = updateMargin { rightMargin = margin }

fun View.setMarginTop(margin: Int) = updateMargin { topMargin = margin }

fun View.setMarginBottom(margin: Int) = updateMargin { bottomMargin = margin }

fun View.setMarginStart(margin: Int) = updateMargin { marginStart = margin }

fun View.setMarginEnd(margin: Int) = updateMargin { marginEnd = margin }

fun View.getMarginLeft(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

fun View.getMarginRight(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0

fun View.setHeight(height: Int) {
    // With no params there is nothing to change. Width is left as it is.
    val lp = layoutParams ?: return
    lp.height = height
    layoutParams = lp
}
