/*
 * Slides one element's view vertically between rest (translation 0) and a hidden offset, either
 * animated or at once, and passes every animator event on to an optional listener. show() and
 * hide() record the target in mToShow, then animateTo() or goTo() stop any running animation
 * before moving the view. When the element toggles visibility, the view is made visible before any
 * move toward shown. It is made invisible only after a hide animation ends without being
 * cancelled.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.anim

import android.animation.Animator
import android.view.ViewPropertyAnimator

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class MeetingElementAnimator(
    private val mElement: AnimationElement,
    val callback: Animator.AnimatorListener? = null
) : Animator.AnimatorListener {

    companion object {
        const val TAG = "MeetingElementAnimator"
        const val UNSET = -1F
        const val DIRECTION_UP = 0
        const val DIRECTION_DOWN = 1
    }

    private var mAnimator: ViewPropertyAnimator? = null
    private val mDuration: Long =
        mElement.view.resources.getInteger(R.integer.wm_in_meeting_panel_anim_duration).toLong()

    private var mToShow = false
    /**
     * Set by a cancel and cleared on start, so the end that follows a cancel does not make the
     * view invisible.
     */
    private var mCanceled = false

    private fun animateTo(y: Int) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "animateTo: $y", null, "unknown_file", "unknown_method", 0)
        updateVisibilityIfNeeded()
        // Stops any animation in flight, so the new target replaces it rather than running
        // alongside.
        mAnimator?.cancel()
        mAnimator = mElement.view.animate()
            .translationY(y.toFloat())
            .setDuration(mDuration)
            .setListener(this)
    }

    private fun goTo(y: Int) {
        updateVisibilityIfNeeded()
        mAnimator?.cancel()
        mAnimator = null
        mElement.view.translationY = y.toFloat()
    }

    private fun updateVisibilityIfNeeded() {
        if (mToShow && mElement.animateVisibility) {
            mElement.view.isVisible = true
        }
    }

    fun hide(animate: Boolean = true) {
        mToShow = false
        val action = if (animate) {
            ::animateTo
        } else {
            ::goTo
        }
        if (mElement.directionToHide == DIRECTION_UP) {
            // Hiding upward uses the negated distance: a 120 px view ends at translationY -120,
            // and hiding downward ends it at +120.
            action(-mElement.getAnimationDy())
        } else {
            action(mElement.getAnimationDy())
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        mCanceled = true
        callback?.onAnimationCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        mAnimator = null
        if (!mToShow && !mCanceled && mElement.animateVisibility) {
            mElement.view.isInvisible = true
        }
        callback?.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator?) {
        callback?.onAnimationRepeat(animation)
    }

    override fun onAnimationStart(animation: Animator?) {
        mCanceled = false
        callback?.onAnimationStart(animation)
    }

    fun setShown(shown: Boolean, animate: Boolean = true) {
        if (shown) {
            show(animate)
        } else {
            hide(animate)
        }
    }

    fun show(animate: Boolean = true) {
        mToShow = true
        if (animate) {
            animateTo(0)
        } else {
            goTo(0)
        }
    }
}
