/*
 * Holds a view to slide, its hide direction, a visibility flag, and a distance that defaults to
 * the view height.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.anim

import android.view.View

class AnimationElement(
    val view: View,
    val directionToHide: Int,
    val animateVisibility: Boolean = false,
    private val getAnimationDy: (() -> Int)? = null
) {

    fun getAnimationDy(): Int {
        return getAnimationDy?.invoke() ?: view.height
    }

}
