package com.tencent.wemeet.sdk.meeting.inmeeting.view.anim

import android.animation.Animator

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class MeetingAnimationManager(vararg animationElements: AnimationElement) :
    Animator.AnimatorListener {

    interface Callback {
        fun onAnimationStart(animation: MeetingAnimationManager) {}

        fun onAnimationEnd(animation: MeetingAnimationManager) {}

        fun onAnimationCancel(animation: MeetingAnimationManager) {}

        fun onAnimationRepeat(animation: MeetingAnimationManager) {}
    }

    companion object {
        const val TAG = "MeetingElementAnimManager"

        const val ANIMATION_STATE_SHOWING = 1
        const val ANIMATION_STATE_SHOWN = 2
        const val ANIMATION_STATE_HIDING = 3
        const val ANIMATION_STATE_HIDDEN = 4
    }

    private val mAnimators: MutableList<MeetingElementAnimator> =
        ArrayList<MeetingElementAnimator>(animationElements.size).apply {
            for (element in animationElements) {
                // Each animator reports its events back to this manager.
                add(MeetingElementAnimator(element, this@MeetingAnimationManager))
            }
        }

    /**
     * Copy-on-write lets a callback add or remove callbacks while events are being dispatched.
     */
    private val mCallbacks = CopyOnWriteArrayList<Callback>()

    /**
     * Starts hidden, so elements added before any show() are placed at their hidden offset.
     */
    private var mAnimationState = ANIMATION_STATE_HIDDEN

    val animationState: Int
        get() = mAnimationState

    // One count per event type: start, end, cancel and repeat
    private val mEventCounts = IntArray(4)

    // Animators that run in the current show() or hide(); set after they have been started
    private var mRunningCount = mAnimators.size

    // Set once every running animator was cancelled, so the ends that follow keep the new state
    private var mCanceled = false

    // Runs the block only once every running animator has reported the event
    private fun onAnimationEvent(type: Int, block: () -> Unit) {
        // The block fires when the Nth event of this type arrives, where N is the number of
        // running animators, and then that count restarts.
        mEventCounts[type]++
        if (mEventCounts[type] >= mRunningCount) {
            mEventCounts[type] = 0
            block()
        }
    }

    private fun setAnimationState(value: Int) {
        mAnimationState = value
        LoggerHolder.log(7, LogTag.DEFAULT.name, "animationState = $value", null, "unknown_file", "unknown_method", 0)
    }

    fun addAnimation(animationElement: AnimationElement) {
        val animator = MeetingElementAnimator(animationElement, this)
        mAnimators.add(animator)
        when (mAnimationState) {
            // The new element jumps to the current target without animating. It emits no events,
            // and is counted from the next show() or hide() on.
            ANIMATION_STATE_SHOWING, ANIMATION_STATE_SHOWN -> animator.show(false)
            ANIMATION_STATE_HIDING, ANIMATION_STATE_HIDDEN -> animator.hide(false)
        }
    }

    fun addCallback(callback: Callback) {
        mCallbacks.add(callback)
    }

    fun hide() {
        // The state is set before the animators start, so onAnimationEnd resolves to HIDDEN.
        setAnimationState(ANIMATION_STATE_HIDING)
        for (animator in mAnimators) {
            animator.hide()
        }
        mRunningCount = mAnimators.size
    }

    override fun onAnimationCancel(animation: Animator?) {
        onAnimationEvent(2) {
            mCanceled = true
            for (callback in mCallbacks) {
                callback.onAnimationCancel(this)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        onAnimationEvent(1) {
            // Showing or shown ends as SHOWN; anything else ends as HIDDEN. The end of a cancelled
            // run leaves the state of the show() or hide() that cancelled it.
            if (!mCanceled) setAnimationState(
                if (mAnimationState == ANIMATION_STATE_SHOWING || mAnimationState == ANIMATION_STATE_SHOWN) ANIMATION_STATE_SHOWN else ANIMATION_STATE_HIDDEN
            )
            mCanceled = false
            for (callback in mCallbacks) {
                callback.onAnimationEnd(this)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {
        onAnimationEvent(3) {
            for (callback in mCallbacks) {
                callback.onAnimationRepeat(this)
            }
        }
    }

    override fun onAnimationStart(animation: Animator?) {
        onAnimationEvent(0) {
            for (callback in mCallbacks) {
                callback.onAnimationStart(this)
            }
        }
    }

    fun removeCallback(callback: Callback): Boolean {
        return mCallbacks.remove(callback)
    }

    fun setShown(shown: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "setShown: $shown", null, "unknown_file", "unknown_method", 0)
        if (shown) {
            show()
        } else {
            hide()
        }
    }

    fun show() {
        setAnimationState(ANIMATION_STATE_SHOWING)
        for (animator in mAnimators) {
            animator.show()
        }
        mRunningCount = mAnimators.size
    }
}
