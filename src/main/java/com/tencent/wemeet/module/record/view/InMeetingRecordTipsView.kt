/*
 * Displays a recording icon that can pulse between full and half opacity in one-second steps,
 * reversing on each repeat until stopped. The constructor inflates the layout, attaches a listener
 * that logs each animation start, repeat and end, and sets up the pulse. Callers then drive it
 * through startAnimation and stopAnimation.
 */
package com.tencent.wemeet.module.record.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout

import com.tencent.wemeet.module.record.databinding.WmItemTipsRecordTypeBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "record")
public class InMeetingRecordTipsView : LinearLayout {

    companion object {
        const val TAG = "InMeetingRecordTipsView"

        const val FROM_ALPHA = 1f
        const val TO_ALPHA = 0.5f
        const val DURATION = 1000L

    }

    private lateinit var binding: WmItemTipsRecordTypeBinding

    /**
     * One shared instance, so stopAnimation cancels the same animation that startAnimation ran.
     */
    val animationDrawable = AlphaAnimation(FROM_ALPHA, TO_ALPHA)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = WmItemTipsRecordTypeBinding.inflate(LayoutInflater.from(context), this, true)

        animationDrawable.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onAnimationRepeat", null, "unknown_file", "unknown_method", 0)
            }

            override fun onAnimationEnd(animation: Animation?) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onAnimationEnd", null, "unknown_file", "unknown_method", 0)
            }

            override fun onAnimationStart(animation: Animation?) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onAnimationStart", null, "unknown_file", "unknown_method", 0)
            }

        })
        initAnimation()
    }

    private fun initAnimation() {
        animationDrawable.repeatCount = Animation.INFINITE
        animationDrawable.repeatMode = Animation.REVERSE
        animationDrawable.duration = DURATION
        binding.recordIcon.setAnimation(animationDrawable)

    }

    /**
     * Each call restarts the pulse from full opacity.
     */
    public fun startAnimation() {
        binding.recordIcon.startAnimation(animationDrawable)
    }

    public fun stopAnimation() {
        // An animation that was never started is left alone, so calling this before startAnimation
        // does nothing.
        if (animationDrawable.hasStarted()) {
            animationDrawable.cancel()
        }

    }

}
