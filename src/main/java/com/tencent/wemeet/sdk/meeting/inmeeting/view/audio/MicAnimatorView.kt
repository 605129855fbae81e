/*
 * Draws the microphone icon from a LayerDrawable and animates one layer's level to show input
 * volume. onStateChange picks the drawable for the reported connect_type from mAudioDrawables. It
 * then either feeds the volume to updateVolume, or clears the volume layer and, for state 1,
 * raises the mic-off layer. updateVolume drives a ValueAnimator that rises from the current level
 * to the volume level and falls back to the base level, and the update listener records each level
 * it draws. A user passed to setUser before the view model attaches is held until
 * onViewModelAttached sends it.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.audio

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.view.visibleToUser

import kotlin.math.max

internal class MicAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageView(
    context,
    attrs,
    defStyle
), MVVMView<StatefulViewModel> {

    private var mAnimator: ValueAnimator? = null

    private var mLogCount: Int = 0

    private var mMicOffDrawable: Drawable? = null
    private var mAnimateDrawable: Drawable? = null

    private var mUser: Variant.Map? = null

    override val viewModelType: Int
        get() = 23

    private var mLastAnimationLevel = BASE_ANIMATION_LEVEL
    var mAudioDrawables: Map<Int, Int> = mapOf()
    /**
     * Keeps one drawable per resource id, so repeated state changes reuse the same instance. A
     * failed load stores null, which ?: treats as a miss, so the load is retried next time.
     */
    private val mDrawableCache = mutableMapOf<Int, Drawable?>()

    private fun getDrawable(id: Int): Drawable? {
        return mDrawableCache[id] ?: run {
            val cd = ContextCompat.getDrawable(context, id)
                ?.constantState
                ?.newDrawable()

            mDrawableCache[id] = cd
            cd
        }
    }

    private fun updateVolume(vol: Int) {
        // VOLUME_FACTOR is (10000 - 2800) / 10 = 720. So volume 5 gives 2800 + 3600 = 6400, and
        // volume 10 gives 10000.
        val level = BASE_ANIMATION_LEVEL + vol * VOLUME_FACTOR

        // The target is unchanged and a pass is still running, so that pass is left alone.
        if (mLastAnimationLevel == level) {
            val mA = mAnimator

            if (mA?.isRunning == true) {
                return
            }
        }

        // While the view isn't visible to the user, the level is set directly with no animation.
        if (!visibleToUser) {
            mAnimateDrawable?.level = level
            mLastAnimationLevel = level
            return
        }

        mAnimator?.apply {
            // A finished pass has already fallen back to the base level, so the next rise starts
            // there.
            if (!isRunning) {
                mLastAnimationLevel = BASE_ANIMATION_LEVEL
            }

            // Only a louder target restarts the animation; a quieter one lets the current pass
            // fall on its own.
            if (mLastAnimationLevel < level) {
                cancel()
                setIntValues(mLastAnimationLevel, level, BASE_ANIMATION_LEVEL)

                // 根据播放进度调整播放时长
                var duration =
                    DURATION / 2 +
                            (DURATION / 2 * ((level - mLastAnimationLevel).toFloat() / (level - BASE_ANIMATION_LEVEL))).toLong()

                // For example, a rise from 2800 to 6400 takes 250 + 250 * 1 = 500 ms. A rise from
                // 4600 to 6400 takes 250 + 250 * (1800 / 3600) = 375 ms.
                this.duration = duration
                start()
            }
        }
    }

    fun init() {
        // init must run before volume updates arrive. Without it mAnimator stays null, and
        // updateVolume does nothing while the view is visible.
        mMicOffDrawable?.level = 0
        mAnimateDrawable?.level = BASE_ANIMATION_LEVEL
        mAnimator = ValueAnimator()
        mAnimator!!.addUpdateListener {
            val drawable = mAnimateDrawable ?: return@addUpdateListener
            mLastAnimationLevel = max(BASE_ANIMATION_LEVEL, it.animatedValue as Int)
            drawable.level = mLastAnimationLevel
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (drawable !is LayerDrawable) {
            return
        }
        // Layer 2 is the volume layer. Drawables with fewer than MIC_OFF_DRAWABLE_LAYER_MIN_NUMBER
        // layers get no mic-off layer. A drawable that isn't a LayerDrawable returns early and
        // leaves the previous layer references in place.
        mAnimateDrawable = drawable.getDrawable(ANIMATE_DRAWABLE_INDEX)
        mMicOffDrawable =
            if (drawable.numberOfLayers < MIC_OFF_DRAWABLE_LAYER_MIN_NUMBER) null
            else drawable.getDrawable(MIC_OFF_DRAWABLE_INDEX)
    }

    fun setUser(user: Variant.Map) {
        if (isViewModelAttached()) {
            getViewModel().handle(1, user)
        } else {
            // ViewModel 尚未绑定，先保存副本
            this.mUser = user.copy()
        }
    }

    override fun onStateChange(value: Variant.Map) {
        val state = value.getInt("state")
        // The data map must be present, or this line throws.
        val data = value.getMap("data")!!
        val audioType = data.getInt("connect_type")
        // Connect types with no entry keep the current drawable. The map starts empty, so nothing
        // is swapped until it's assigned.
        mAudioDrawables[audioType]?.let {
            setImageDrawable(getDrawable(it))
        }

        when (state) {
            2 -> {
                updateVolume(data.getInt("volume"))
                mMicOffDrawable?.level = 0
            }
            else -> {
                // Any state other than 2 stops the animation and empties the volume layer. Only
                // state 1 shows the mic-off layer at full level.
                mAnimateDrawable?.level = 0
                mAnimator?.cancel()
                if (state == 1) {
                    mMicOffDrawable?.level = 10000
                }
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        val user = mUser
        if (user != null) {
            // Sends the held user once, then clears it so it isn't sent again.
            getViewModel().handle(1, user)
            mUser = null
        }
    }

    companion object {
        private const val TAG = "MicAnimatorView"

        private const val BASE_ANIMATION_LEVEL = 2800
        private const val ANIMATE_DRAWABLE_INDEX = 2
        private const val MIC_OFF_DRAWABLE_INDEX = 3
        private val DRAWABLE_LEVEL_RANGE = BASE_ANIMATION_LEVEL..10000
        private val VOLUME_RANGE = 0..10
        private val VOLUME_FACTOR: Int =
            (DRAWABLE_LEVEL_RANGE.last - DRAWABLE_LEVEL_RANGE.first) / (VOLUME_RANGE.last - VOLUME_RANGE.first)
        /**
         * Equals 4, because a mic-off layer at index 3 needs at least four layers.
         */
        private const val MIC_OFF_DRAWABLE_LAYER_MIN_NUMBER = ANIMATE_DRAWABLE_INDEX + 2

        private const val DURATION = 500L

        val DEFAULT_DRAWBLE_MAP = mapOf(
            1 to
                    R.drawable.wm_btn_in_meeting_mic_blue_anim_local,
            2 to
                    R.drawable.wm_btn_in_meeting_mic_blue_anim_pstn
        )
    }
}
