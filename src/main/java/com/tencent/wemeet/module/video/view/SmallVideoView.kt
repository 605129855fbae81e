/*
 * Shows one participant as a small cell. onUserChanged reads a Variant.Map of flags and strings,
 * fills the bound child views, and switches between a video surface and an avatar. The binding is
 * created in onFinishInflate, so onMirrorChanged, onUserChanged and updateScreenPause need
 * inflation to have finished first. mHasVideo is set on each user update and decides both the
 * content shown and the size chosen by updateVideoSize, which also reruns on configuration change.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.databinding.WmInMeetingVideoSpeakerSmallCellBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "video")
class SmallVideoView(ctx: Context, attrs: AttributeSet) : BaseVideoView(ctx, attrs) {

    /**
     * lateinit, so reading it before onFinishInflate throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: WmInMeetingVideoSpeakerSmallCellBinding

    private fun updateVideoSize() {
        // Changes the existing layout params in place. When the view has none yet, the size is
        // left untouched.
        layoutParams?.run {
            resources.run {
                // The video and audio cells use separate dimension resources, chosen from the flag
                // set by the latest user update.
                if (mHasVideo) {
                    width = getDimensionPixelSize(R.dimen.wm_in_meeting_small_video_width)
                    height = getDimensionPixelSize(R.dimen.wm_in_meeting_small_video_height)
                } else {
                    width = getDimensionPixelSize(R.dimen.wm_in_meeting_small_audio_width)
                    height = getDimensionPixelSize(R.dimen.wm_in_meeting_small_audio_height)
                }
            }
        }
    }


    override fun getViewItemType() = 3

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Dimension resources can vary by configuration, so the size is read again after the
        // change.
        updateVideoSize()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmInMeetingVideoSpeakerSmallCellBinding.bind(this)
    }

    /**
     * Starts false, so before the first user update the audio dimensions apply.
     */
    private var mHasVideo: Boolean = false

    override fun onMirrorChanged(enable: Boolean) {
        binding.singleVideoViewWrapper.setMirrored(enable)
    }

    override fun onUserChanged(item: Variant.Map) {
        // Must be set first, because the video branch below and the closing updateVideoSize both
        // read it.
        mHasVideo = item.getBoolean("video_stream")

        if (item.getBoolean("is_simultaneous")) {
            binding.tvSpeakerViewUserLangType.visibility = VISIBLE
            binding.tvSpeakerViewUserLangType.text = item.getString("remark")
        } else {
            binding.tvSpeakerViewUserLangType.visibility = GONE
        }

        // co_host is checked before host, so when both are true the cohost icon wins.
        if (item.getBoolean("co_host")) {
            binding.tvInMeetingHostIcon.visibility = VISIBLE
            binding.tvInMeetingHostIcon.setImageResource(R.drawable.wm_vedio_icon_cohost_l_default)
        } else if (item.getBoolean("host")) {
            binding.tvInMeetingHostIcon.visibility = VISIBLE
            binding.tvInMeetingHostIcon.setImageResource(R.drawable.wm_vedio_icon_host_l_default)
        } else {
            binding.tvInMeetingHostIcon.visibility = GONE
        }

        binding.inMeetingNickname.text = item.getString("nickname")

        binding.iconsAfter.updateUserInfo(item)

        if (item.getBoolean("has_audio_in_device")) {
            binding.inMeetingSpeakAudioState.visibility = VISIBLE
            binding.inMeetingSpeakAudioState.setUser(item.copy())
            binding.inMeetingSpeakAudioState.mAudioDrawables = MicAnimatorView.DEFAULT_DRAWBLE_MAP
        } else {
            binding.inMeetingSpeakAudioState.visibility = GONE
        }

        if (mHasVideo) {
            binding.ivAvatar.visibility = GONE

            val viewId = item.getString("stream_id")
            binding.singleVideoViewWrapper.getGLSingleVideoView().let { view ->
                if (view.viewId != viewId) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "view_id_ ${view.hashCode()} $viewId", null, "unknown_file", "unknown_method", 0)
                    view.viewId = viewId
                    view.contentDescription = viewId
                }
            }
            // The loading overlay stays visible while stream_active is false.
            binding.flLoadingProgress.isVisible = item.getBoolean("stream_active").not()
        } else {
            binding.ivAvatar.visibility = VISIBLE
            binding.ivAvatar.load(item)
            binding.ivAvatar.disableGrayScaleEffect()

            // The may-null getter is used because the surface might not exist when there is no
            // video; its state is logged before it is destroyed.
            binding.singleVideoViewWrapper.getGLSingleVideoViewMayNull().let { view ->
                LoggerHolder.log(6, LogTag.DEFAULT.name, "view_id_ ${view?.hashCode()} ${view?.viewId}", null, "unknown_file", "unknown_method", 0)
            }
            binding.singleVideoViewWrapper.destroyGLSingleVideoView()
            binding.flLoadingProgress.isVisible = false
        }
        // The phone-call cover is set apart from the video/avatar choice, so it can overlay
        // either.
        binding.inMeetingVideoAvatarCover.isVisible = item.getBoolean("is_phone_calling")

        // Resizing comes last, once mHasVideo reflects this item.
        updateVideoSize()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "SmallItemChanged $item", null, "unknown_file", "unknown_method", 0)
    }

    override fun updateScreenPause(isPause: Boolean, pauseText: String) {
        binding.inMeetingScreenPauseText.text = pauseText
        binding.inMeetingScreenPauseMask.isVisible = isPause
        // The mask background is reset in both states, even while the mask itself is hidden.
        if (isPause) {
            binding.inMeetingScreenPauseMask.setBackgroundColor(resources.getColor(R.color.wm_in_meeting_screen_pause_mask_bg))
        } else {
            binding.inMeetingScreenPauseMask.setBackgroundColor(resources.getColor(R.color.wm_in_meeting_screen_pause_default_mask_bg))
        }
    }
}
