/*
 * Holds the in-meeting video area and sets bottom margins on the float entrance and the rotate
 * button for the current orientation. After inflation it binds the views, registers the page
 * indicator with the meeting animation manager, and applies the margins. Each configuration change
 * applies them again. The context must be a ProviderOwner, or the cast in onFinishInflate throws.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout

import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.databinding.WmVideoContainerBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingAnimationController
import com.tencent.wemeet.sdk.meeting.inmeeting.view.anim.AnimationElement
import com.tencent.wemeet.sdk.provider.ProviderOwner
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.view.setMarginBottom

@WemeetModule(name = "video")
class InMeetingVideoContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: WmVideoContainerBinding

    private fun updateUI() {
        val videoFloatEntrance = binding.videoFloatEntrance
        val params = videoFloatEntrance.layoutParams as LayoutParams
        // An orientation that is neither landscape nor portrait, such as undefined, leaves the
        // entrance's bottom margin as it was.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                params.bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.wm_in_meeting_video_float_entrance_bottom_margin_land)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                params.bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.wm_in_meeting_video_float_entrance_bottom_margin_port)
            }
        }
        val tileRotateButton = binding.tileRotateButton
        // Unlike the when above, any orientation that is not landscape gets the portrait value
        // here.
        val marginBottom = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
             resources.getDimensionPixelSize(R.dimen.wm_toggle_landscape_margin_bottom_landscape)
        } else {
            resources.getDimensionPixelSize(R.dimen.wm_toggle_landscape_margin_bottom_portrait)
        }
        tileRotateButton.setMarginBottom(marginBottom)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateUI()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmVideoContainerBinding.bind(this)
        val controller = ProviderRegistry.Query(MeetingAnimationController::class.java)
            .by(context as ProviderOwner)
        val animationManager = controller.animationManager
        animationManager.addAnimation(
            AnimationElement(binding.pageCircleIndicator, 1) { controller.bottomBarHeight }
        )
        // onConfigurationChanged only reports later changes, so this call sets the margins for the
        // starting orientation.
        updateUI()
    }

}
