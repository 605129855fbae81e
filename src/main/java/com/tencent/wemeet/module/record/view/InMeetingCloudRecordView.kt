/*
 * Shows an in-meeting cloud-recording status bar that can unfold an action panel with two buttons.
 * setCloudRecordUi reads a Variant.Map and picks one of three icon states, an owner or member
 * look, and the first button's icon and label. Taps on the bar unfold the panel. A five-second
 * countdown, an outside-touch event or a button press folds it again. EventBus events arrive on
 * the main thread while the view is attached; they switch immersive dimming and fold the panel on
 * outside touches. isExpand, currentState and isOwner are read and written by all of these paths.
 */
package com.tencent.wemeet.module.record.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.module.record.databinding.WmInMeetingCloudRecordViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.event.CloudRecordImmersiveModeEvent
import com.tencent.wemeet.sdk.event.CloudRecordLeaveImmersiveEvent
import com.tencent.wemeet.sdk.event.CloudRecordTouchOutsideEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "record")
public class InMeetingCloudRecordView : FrameLayout {
    
    /**
     * Receives the two panel button taps; each callback runs after the panel has begun folding.
     */
    public interface ButtonClick {
        fun onFirstBtnClick()
        fun onSecondBtnClick()
    }
    
    private lateinit var binding: WmInMeetingCloudRecordViewBinding
    /**
     * Kept as one shared instance so stopAnimation can cancel whichever of the two animations is
     * running before another starts.
     */
    private val alphaAnimation = AlphaAnimation(1f, 0f)
    /**
     * Pivots at half the view's width and height, so the icon spins about its own centre.
     */
    private val rotateAnimation = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
    private var timer: CountDownTimer? = null

    /**
     * True while the action panel is unfolded or unfolding; it gates root taps and outside-touch
     * folding.
     */
    private var isExpand = false
    private var isOwner = false
    private var isImmersiveMode = false
    private var buttonClick: ButtonClick? = null
    /**
     * Last icon type given to setCloudRecordUi; the start value 2 matches the state in which a
     * root tap does not unfold the panel.
     */
    private var currentState = 2
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = WmInMeetingCloudRecordViewBinding.inflate(LayoutInflater.from(context), this, true)

        // In immersive mode a tap only posts a leave request; otherwise it unfolds the panel
        // unless the state is 2 or the panel is already open.
        binding.llCloudRecordRoot.setOnClickListener {
            if (isImmersiveMode) {
                EventBus.getDefault().post(CloudRecordLeaveImmersiveEvent())
                return@setOnClickListener
            }
            if (currentState != 2 && !isExpand) {
                switchCloudRecord(true)
            }
        }
        
        // Both buttons fold the panel before calling back, so the countdown is cancelled before
        // the callback runs.
        binding.cloudRecordPauseBtn.setOnClickListener {
            switchCloudRecord(false)
            buttonClick?.onFirstBtnClick()
        }
        
        binding.cloudRecordStopBtn.setOnClickListener {
            switchCloudRecord(false)
            buttonClick?.onSecondBtnClick()
        }

        initAnimation()
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        
        // Cancels any animation that has already started, so a re-attached view shows none until
        // setCloudRecordUi starts one.
        stopAnimation()

        // Guarded so that attaching again does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Stops the countdown so its onFinish cannot fold the panel after the view is detached.
        cancelTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmersiveMode(event: CloudRecordImmersiveModeEvent) {
        // The flag is stored for every viewer, so root taps on member bars also become leave
        // requests. Only the owner's bar is folded and dimmed to half opacity on entering, and set
        // back to full opacity on leaving.
        isImmersiveMode = event.newValue
        if (isOwner) {
            if (isImmersiveMode) {
                switchCloudRecord(false)
                binding.llCloudRecordRoot.alpha = 0.5f
            } else {
                binding.llCloudRecordRoot.alpha = 1f
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudRecordOutsideTouch(event: CloudRecordTouchOutsideEvent) {
        // Folds only an open panel, and only for touches outside the bar's root view.
        if (isExpand && !isTouchPointInView(binding.llCloudRecordRoot, event.rawX, event.rawY)) {
            binding.llCloudRecordExpand.let {
                switchCloudRecord(false)
            }
        }
    }

    /**
     * Compares screen coordinates with the view's on-screen rectangle, edges included. A view at
     * (100, 50) measuring 200 by 40 covers x 100..300 and y 50..90, so the point (300, 90) counts
     * as inside.
     */
    private fun isTouchPointInView(view: View?, rawX: Int, rawY: Int): Boolean {
        if (view == null) return false

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val x = location[0]
        val y = location[1]

        val right = x + view.measuredWidth
        val bottom = y + view.measuredHeight

        return rawY in (y..bottom) && rawX in x..right
    }

    public fun setButtonClick(buttonClick: ButtonClick) {
        this.buttonClick = buttonClick
    }

    public fun setCloudRecordUi(data: Variant.Map) {
        // The owner look is used when the map's clear-background flag is false. A true flag gives
        // the member look, with a transparent background and no unfold arrow.
        isOwner = !data.getBoolean("RecordStatusBarUiDataFields_kBooleanBgColorClear")
        // Stored before the branch, so even an unhandled type changes which root taps unfold the
        // panel.
        currentState = data.getInteger("RecordStatusBarUiDataFields_kIntegerRecordIconType").toInt()
        when(currentState) {
            // Pulses the solid icon and shows the unfold arrow only while the panel is folded. It
            // gives the pause button the pause icon and label, which the button-type switch below
            // may overwrite.
            3 -> {
                binding.cloudRecordContent.text = data.getString("RecordStatusBarUiDataFields_kStringTitle")
                binding.cloudRecordBg.visibility = VISIBLE
                binding.cloudRecordIcon.visibility = VISIBLE
                binding.cloudRecordIconLoad.visibility = GONE
                binding.llCloudRecordRoot.isClickable = true
                binding.llCloudRecordRoot.background = ResourcesCompat.getDrawable(resources, R.drawable.wm_bg_in_meeting_cloud_record_normal, null)
                binding.cloudRecordSpread.visibility = if (isExpand) GONE else VISIBLE
                binding.cloudRecordPauseBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wm_btn_selector_cloud_record_pause, 0, 0)
                binding.cloudRecordPauseBtn.setText(R.string.wm_cloud_recording_pause)
                stopAnimation()
                binding.cloudRecordIcon.startAnimation(alphaAnimation)
                // Members get a transparent, untappable bar with the member icon.
                if (!isOwner) {
                    binding.llCloudRecordRoot.setBackgroundColor(Color.TRANSPARENT)
                    binding.llCloudRecordRoot.isClickable = false
                    binding.cloudRecordSpread.visibility = GONE
                    binding.cloudBg.setImageResource(R.drawable.wm_icon_cloud_record_member)
                }
            }

            // Spins the loading icon and folds the panel at once, without animation. The root
            // stays untappable for owners and members alike.
            2 -> {
                binding.cloudRecordContent.text = data.getString("RecordStatusBarUiDataFields_kStringTitle")
                binding.cloudRecordBg.visibility = VISIBLE
                binding.cloudRecordIcon.visibility = GONE
                binding.cloudRecordIconLoad.visibility = VISIBLE
                binding.cloudRecordSpread.visibility = GONE
                binding.llCloudRecordExpand.visibility = GONE
                isExpand = false
                binding.llCloudRecordRoot.isClickable = false
                binding.llCloudRecordRoot.background = ResourcesCompat.getDrawable(resources, R.drawable.wm_bg_in_meeting_cloud_record_normal, null)
                stopAnimation()
                binding.cloudRecordIconLoad.startAnimation(rotateAnimation)
                if (!isOwner) {
                    binding.llCloudRecordRoot.setBackgroundColor(Color.TRANSPARENT)
                    binding.cloudRecordSpread.visibility = GONE
                    binding.cloudBg.setImageResource(R.drawable.wm_icon_cloud_record_member)
                }
            }

            // Hides the icon background, runs no animation and gives the pause button the resume
            // icon and label.
            1 -> {
                binding.cloudRecordContent.text = data.getString("RecordStatusBarUiDataFields_kStringTitle")
                binding.cloudRecordBg.visibility = GONE
                binding.llCloudRecordRoot.isClickable = true
                binding.llCloudRecordRoot.background = ResourcesCompat.getDrawable(resources, R.drawable.wm_bg_in_meeting_cloud_record_normal, null)
                binding.cloudRecordSpread.visibility = if (isExpand) GONE else VISIBLE
                binding.cloudRecordPauseBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wm_btn_selector_cloud_record_restore, 0, 0)
                binding.cloudRecordPauseBtn.setText(R.string.wm_cloud_recording_resume)
                stopAnimation()
                if (!isOwner) {
                    binding.llCloudRecordRoot.setBackgroundColor(Color.TRANSPARENT)
                    binding.llCloudRecordRoot.isClickable = false
                    binding.cloudRecordSpread.visibility = GONE
                    binding.cloudBg.setImageResource(R.drawable.wm_icon_cloud_record_member)
                }
            }
            
            else -> {}
        }
        
        // Runs after the state switch and wins over it: type 1 sets the resume icon and label,
        // type 2 the pause ones, and any other value keeps what the state set.
        when(data.getInteger("RecordStatusBarUiDataFields_kIntegerFirstBtnType").toInt()) {
            1 -> {
                binding.cloudRecordPauseBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wm_btn_selector_cloud_record_restore, 0, 0)
                binding.cloudRecordPauseBtn.setText(R.string.wm_cloud_recording_resume)
            }

            2 -> {
                binding.cloudRecordPauseBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.wm_btn_selector_cloud_record_pause, 0, 0)
                binding.cloudRecordPauseBtn.setText(R.string.wm_cloud_recording_pause)
            }
            
            else -> {}
        }
        
        // Each update while the panel is visible restarts the five-second countdown; a hidden
        // panel, as after state 2, cancels it.
        if (binding.llCloudRecordExpand.visibility == VISIBLE) {
            startTimer()
        } else {
            cancelTimer()
        }
    }

    /**
     * Unfolds or folds the panel with a 300 ms height animation, hiding the unfold arrow while it
     * is open and starting or cancelling the countdown to match. The view's context must be an
     * Activity, or the cast throws ClassCastException. Members never see the arrow.
     */
    private fun switchCloudRecord(isSwitch: Boolean) {
        isExpand = isSwitch
        if (isSwitch) {
            binding.cloudRecordSpread.visibility = GONE
            animHeightToView(context as Activity, binding.llCloudRecordExpand, true, 300)
            startTimer()
        } else {
            binding.cloudRecordSpread.visibility = VISIBLE
            animHeightToView(context as Activity, binding.llCloudRecordExpand, false, 300)
            cancelTimer()
        }
        if (!isOwner) {
            binding.cloudRecordSpread.visibility = GONE
        }
    }
    
    /**
     * Unfolding measures the panel against the screen size and animates from 0 to that height,
     * capped by the action-sheet dimension. With a 200 px dimension, a measured 120 animates to
     * 120, while 0 or 350 both animate to 200. Folding animates from the current layout height
     * down to 0.
     */
    private fun animHeightToView(context: Activity, v: View, isToShow: Boolean, duration: Long) {
        if (isToShow) { // Show
            val resources: Resources = resources
            val display: DisplayMetrics = context.resources.displayMetrics
            v.measure(display.widthPixels, display.heightPixels)
            val height = v.measuredHeight
            animHeightToView(v, 0, if (height > getDimen(resources, R.dimen.wm_common_action_sheet_layout_height) || height <= 0) {
                getDimen(resources, R.dimen.wm_common_action_sheet_layout_height)
            } else height, isToShow, duration)
        } else { // Hide
            animHeightToView(v, v.layoutParams.height, 0, isToShow, duration)
        }
    }
    
    private fun getDimen(resources: Resources, @DimenRes id: Int): Int {
        return resources.getDimensionPixelOffset(id)
    }
    
    /**
     * Writes each animated value into the view's layout height and requests a layout. A showing
     * view becomes visible at the first positive height, and a hiding view becomes GONE only when
     * the animator ends.
     */
    private fun animHeightToView(v: View, start: Int, end: Int, isToShow: Boolean, duration: Long) {
        val animator = ValueAnimator.ofInt(start, end)
        val layoutParams = v.layoutParams
        animator.addUpdateListener { value ->
            val `val` = value.animatedValue as Int
            layoutParams.height = `val`
            v.layoutParams = layoutParams
            v.requestLayout()
            if (isToShow) { // Show
                if (`val` > 0) {
                    v.visibility = VISIBLE
                }
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isToShow) { // Hide
                    v.visibility = GONE
                }
            }
        })
        animator.duration = duration
        animator.start()
    }
    
    /**
     * The alpha pulse runs from opaque to transparent and back, one second each way. The rotation
     * makes one full turn per second. Both repeat until cancelled.
     */
    private fun initAnimation() {
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.duration = 1000
        binding.cloudRecordIcon.setAnimation(alphaAnimation)
        binding.cloudRecordIconLoad.visibility = VISIBLE
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 1000
        binding.cloudRecordIconLoad.setAnimation(rotateAnimation)
    }
    
    /**
     * Restarts rather than stacks: the old timer is cancelled first. Then a 5000 ms countdown
     * ticks once a second, logging the milliseconds left, and folds the panel when it finishes.
     */
    private fun startTimer() {
        cancelTimer()
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(sin: Long) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "CountDownTimer -> sin:$sin", null, "unknown_file", "unknown_method", 0)
            }

            override fun onFinish() {
                switchCloudRecord(false)
            }
        }.apply {
            start()
        }
    }
    
    /**
     * Clears the field, so a later cancel does nothing.
     */
    private fun cancelTimer() {
        timer?.let{
            it.cancel()
            timer = null
        }
    }
    
    /**
     * Cancels only animations that have started, leaving the others untouched.
     */
    private fun stopAnimation() {
        if (alphaAnimation.hasStarted()) {
            alphaAnimation.cancel()
        }
        if (rotateAnimation.hasStarted()) {
            rotateAnimation.cancel()
        }
    }
}
