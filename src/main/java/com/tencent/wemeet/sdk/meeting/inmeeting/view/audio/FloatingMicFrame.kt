/*
 * Hosts a MicAnimatorView as its first child and slides itself in from the bottom of its parent,
 * or back out, as its view model reports state. onStateChange reads the state and an optional
 * animated flag and passes them to doUpdateState. doUpdateState plays animatorShow forward or in
 * reverse, or starts animatorFade on the child. The start, update and end callbacks of
 * animatorShow set translation, clickability and visibility. Both animators are lateinit and
 * loaded in onFinishInflate, so no state change may arrive before inflation finishes.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.audio

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionHandlerDefaultImpl

class FloatingMicFrame @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(ctx, attrs, style), MVVMView<StatefulViewModel>, Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener {

    private lateinit var animatorShow: ValueAnimator
    /**
     * Targets the child view, so the fade changes the icon and not this frame's position or
     * visibility.
     */
    private lateinit var animatorFade: ValueAnimator

    override val viewModelType: Int = 72

    private fun doUpdateState(state: Int, animated: Boolean) {
        val micAnimatorView = getMicAnimatorView()

        // Calling end() before start() or reverse() settles any running pass, so the new pass
        // begins from a fixed end state. When animated is false, a second end() jumps straight to
        // the final frame and still fires onAnimationEnd.
        when (state) {
            1 -> {
                // Restores opacity in case a previous fade changed the child's alpha.
                micAnimatorView.alpha = 1.0f
                animatorFade.cancel()
                animatorShow.end()
                animatorShow.start()
                if (!animated) {
                    animatorShow.end()
                }
            }
            2 -> {
                animatorShow.end()
                animatorShow.reverse()
                if (!animated) {
                    animatorShow.end()
                }
            }
            3 -> animatorFade.start() // 淡出
        }
    }

    private fun getMicAnimatorView(): MicAnimatorView {
        // The layout's first child must be a MicAnimatorView, or this cast throws.
        return getChildAt(0) as MicAnimatorView
    }

    private fun loadAnimator(
        context: Context,
        id: Int,
        target: Any? = null
    ): ValueAnimator {
        val animator = AnimatorInflater.loadAnimator(context, id)
        animator.setTarget(target)
        return animator as ValueAnimator
    }

    fun flipMicMuteState() {
        getViewModel().handle(0, Variant.NULLPTR)
    }

    @VMProperty(name = 161001)
    fun onMediaNotAccessible(data: Variant.Map) {
        (getActivity() as BaseActivity).requestPermission(
            PermissionHandlerDefaultImpl(this, data, 2, 1)
        )
    }

    @VMProperty(name = 161000)
    fun onMicViewSelfInfo(userInfo: Variant.Map) {
        getMicAnimatorView().setUser(userInfo)
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (animation == animatorShow) {
            // A reversed pass ends at fraction 0 and a forward pass ends at 1. So a hide leaves
            // the frame invisible and unclickable, and a show leaves it visible and clickable.
            val atFront = (animation as ValueAnimator).animatedFraction == 1.0f
            isClickable = atFront
            visibility = if (atFront) VISIBLE else INVISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        if (animation == animatorShow) {
            // Clicks stay off for the whole slide and come back only when it ends fully shown.
            isClickable = false
            visibility = VISIBLE
        }
    }

    override fun onStateChange(value: Variant.Map) {
        super<MVVMView>.onStateChange(value)
        val state = value.getInt("state")
        // A missing data map or animated key counts as not animated.
        doUpdateState(state, value.getMap("data")?.getBoolean("animated") ?: false)
    }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        if (animation == animatorShow) {
            // Distance from the top of the content to the bottom of the parent. For example, a
            // parent 1000 tall, top 800, padding 0 and a value of 0.25 give 200 * 0.75 = 150 for
            // translationY.
            val height = (parent as View).height - top - paddingTop
            val factor = 1.0f - animation.animatedValue as Float
            translationY = height * factor
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val ctx = context
        animatorShow = loadAnimator(ctx, R.animator.wm_in_meeting_floating_mic_show)
        animatorFade = loadAnimator(
            ctx, R.animator.wm_in_meeting_floating_mic_fade,
            getMicAnimatorView()
        )
        // Only animatorShow gets listeners. The fade never touches this frame's visibility or
        // clickability.
        animatorShow.addListener(this)
        animatorShow.addUpdateListener(this)
    }
}
