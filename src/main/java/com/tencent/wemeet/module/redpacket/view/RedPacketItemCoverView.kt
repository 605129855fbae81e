/*
 * Renders one red packet cover, showing the sender, greeting and state, and turns taps on the open
 * icon and the details text into callbacks on a listener supplied by the owner. onFinishInflate
 * wires the clicks and builds the icon's spin animator. After that the owner calls
 * setClickListener, then onUiDataAttached with a data map and an integer state that decides which
 * child views are visible. The start/stop methods let the owner spin the open icon and show or
 * hide the progress bar while an open request runs, and stopAnimatorIfNeeded makes the icon
 * tappable again.
 */
package com.tencent.wemeet.module.redpacket.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.redpacket.R
import com.tencent.wemeet.module.redpacket.databinding.WmItemRedPacketCoverBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * a view displays sender info and the state of a red packet.
 */
@WemeetModule(name = "red_packet")
class RedPacketItemCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until initAnimator runs from onFinishInflate; every use goes through a null-safe
     * call, so calls made before then do nothing to the icon.
     */
    private var openIconRotationAnimator: ObjectAnimator? = null

    /**
     * Inflating with this as the parent attaches the layout's views directly into this
     * ConstraintLayout.
     */
    val binding: WmItemRedPacketCoverBinding =
        WmItemRedPacketCoverBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Until setClickListener is called, taps still run their local effects (the spin and disabling
     * the icon) but reach no callback.
     */
    private var receiver: OnRedPacketItemPackViewClickListener? = null

    private fun initAnimator() {
        // Spins the icon one full turn about its vertical axis each second, linearly, and repeats
        // until it is ended.
        openIconRotationAnimator = ObjectAnimator.ofFloat(binding.ivOpenRedPacketIcon, "rotationY", 0f, 360f)
        openIconRotationAnimator?.apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    private fun initClickListener() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, " ", null, "unknown_file", "unknown_method", 0)
        binding.tvRedPacketDetails.setOnClickListener {
            receiver?.onDetailClick()
        }
        binding.tvRedPacketDetails.expandTouchArea()
        binding.ivOpenRedPacketIcon.setOnThrottleClickListener { view ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, " ", null, "unknown_file", "unknown_method", 0)
            // Blocks repeat taps while the spin runs; stopAnimatorIfNeeded sets this back to true.
            view.isClickable = false
            // The spin starts before the callback, so the icon is already turning while the
            // listener handles the open.
            openIconRotationAnimator?.start()
            receiver?.onOpenClick()
        }
    }

    /**
     * Puts the cover into a placeholder look: empty greeting, spinner on, and state text, open
     * icon and details hidden. This is the same layout as the -1 branch of onUiDataAttached, but
     * with no sender data.
     */
    fun initUiIfNeeded() {
        binding.tvRedPacketGreetings.visibility = View.VISIBLE
        binding.tvRedPacketGreetings.text = ""

        binding.pbRedPacketLoading.isVisible = true

        binding.tvRedPacketState.isVisible = false

        binding.ivOpenRedPacketIcon.isVisible = false

        binding.tvRedPacketDetails.isVisible = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        openIconRotationAnimator?.removeAllListeners()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Click wiring comes before animator creation, but the tap handler reads the animator only
        // when tapped, so either order works.
        initClickListener()
        initAnimator()
    }

    fun onUiDataAttached(uiData: Variant.Map, state: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$uiData, $state", null, "unknown_file", "unknown_method", 0)

        when (state) {
            // State 11 returns before sender info is read, so the avatar, sender name, suffix,
            // state text and progress bar keep whatever they last showed.
            11 -> {
                binding.ivOpenRedPacketIcon.isVisible = false
                binding.tvRedPacketGreetings.isVisible = false
                binding.tvRedPacketDetails.isVisible = false

                return
            }
        }

        // Without a sender_info map, nothing below runs and every view keeps its previous state.
        val senderInfo = uiData.getMap("sender_info") ?: return

        binding.ivRedPacketPersonImage.load(senderInfo)

        binding.tvRedPacketSender.text = senderInfo.getString("nickname")
        // A red_packet_suffix entry in the data overrides the default suffix string resource.
        binding.tvRedPacketSenderSuffix.text = if (uiData.has("red_packet_suffix")) {
            uiData.getString("red_packet_suffix")
        } else context.getString(R.string.wm_red_packet_suffix)
        // Each branch sets visibility explicitly because views are reused across calls. For
        // example, state 7 with show_open_icon true shows "desc" as the greeting plus the open
        // icon. States 8, 9 and 10 produce identical layouts, and any unlisted state shows "desc"
        // in the state text with everything else hidden.
        when (state) {
            -1 -> {
                binding.tvRedPacketGreetings.visibility = View.VISIBLE
                binding.tvRedPacketGreetings.text = uiData.getString("wishing")

                binding.pbRedPacketLoading.isVisible = true

                binding.tvRedPacketState.isVisible = false

                binding.ivOpenRedPacketIcon.isVisible = false

                binding.tvRedPacketDetails.isVisible = false
            }
            // This branch leaves the progress bar as it was, so it keeps whatever startLoading or
            // stopLoading last set.
            3 -> {
                binding.tvRedPacketState.isVisible = false
                binding.tvRedPacketGreetings.isVisible = false
                binding.ivOpenRedPacketIcon.isVisible = false
                binding.tvRedPacketDetails.isVisible = uiData.getBoolean("show_detail_entrance")
                binding.tvRedPacketDetails.text = uiData.getString("detail_entrance_name")
            }
            8, 9 -> {
                binding.tvRedPacketState.isVisible = true
                binding.tvRedPacketState.text = uiData.getString("desc")

                binding.tvRedPacketDetails.isVisible = uiData.getBoolean("show_detail_entrance")
                binding.tvRedPacketDetails.text = uiData.getString("detail_entrance_name")
                binding.tvRedPacketGreetings.isVisible = false

                binding.ivOpenRedPacketIcon.isVisible = false
                binding.pbRedPacketLoading.isVisible = false
            }
            10 -> {
                binding.tvRedPacketState.isVisible = true
                binding.tvRedPacketState.text = uiData.getString("desc")

                binding.tvRedPacketDetails.isVisible = uiData.getBoolean("show_detail_entrance")
                binding.tvRedPacketDetails.text = uiData.getString("detail_entrance_name")
                binding.ivOpenRedPacketIcon.isVisible = false
                binding.tvRedPacketGreetings.isVisible = false
                binding.pbRedPacketLoading.isVisible = false
            }
            7 -> {
                binding.tvRedPacketGreetings.visibility = View.VISIBLE
                binding.tvRedPacketGreetings.text = uiData.getString("desc")

                binding.ivOpenRedPacketIcon.isVisible = uiData.getBoolean("show_open_icon")
                binding.tvRedPacketDetails.isVisible = uiData.getBoolean("show_detail_entrance")
                binding.tvRedPacketDetails.text = uiData.getString("detail_entrance_name")

                binding.tvRedPacketState.isVisible = false
                binding.pbRedPacketLoading.isVisible = false
            }
            else -> {
                binding.tvRedPacketState.isVisible = true
                binding.tvRedPacketState.text = uiData.getString("desc")

                binding.tvRedPacketDetails.isVisible = false

                binding.tvRedPacketGreetings.isVisible = false
                binding.ivOpenRedPacketIcon.isVisible = false
                binding.pbRedPacketLoading.isVisible = false
            }
        }
    }

    fun setClickListener(clickListener: OnRedPacketItemPackViewClickListener) {
        this.receiver = clickListener
    }

    /**
     * The icon is disabled even when no animator exists. The guard keeps a second call from
     * restarting a spin that is already in progress.
     */
    fun startAnimatorIfNeeded() {
        binding.ivOpenRedPacketIcon.isEnabled = false
        if (openIconRotationAnimator != null && openIconRotationAnimator?.isRunning == false && openIconRotationAnimator?.isStarted == false) {
            openIconRotationAnimator?.start()
        }
    }

    fun startLoading() {
        binding.pbRedPacketLoading.isVisible = true
    }

    fun stopAnimatorIfNeeded() {
        binding.ivOpenRedPacketIcon.isEnabled = true
        // Ends the spin only if it was started. The enabled and clickable flags are restored
        // either way, undoing both the tap handler and startAnimatorIfNeeded.
        if (openIconRotationAnimator != null && (openIconRotationAnimator!!.isStarted || openIconRotationAnimator!!.isRunning)) {
            openIconRotationAnimator?.end()
        }
        binding.ivOpenRedPacketIcon.isClickable = true
    }

    fun stopLoading() {
        binding.pbRedPacketLoading.isVisible = false
    }

    /**
     * Implemented by the owner and registered through setClickListener. onOpenClick fires from the
     * throttled icon tap, and onDetailClick fires from the details text.
     */
    interface OnRedPacketItemPackViewClickListener {
        fun onOpenClick()
        fun onDetailClick()
    }
}
