package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.MeetingAnimationManager

/**
 * Runs onShowEnd once, when the panels' animation next ends in the shown state, and then removes
 * itself from the manager.
 */
abstract class AnimationCallback(private val manager: MeetingAnimationManager) : MeetingAnimationManager.Callback {

    abstract fun onShowEnd()

    override fun onAnimationEnd(animation: MeetingAnimationManager) {
        if (animation.animationState == MeetingAnimationManager.ANIMATION_STATE_SHOWN) {
            manager.removeCallback(this)
            onShowEnd()
        }
    }
}
