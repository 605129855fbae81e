/*
 * Shows one participant tile, filled from a Variant.Map that describes the user. onFinishInflate
 * binds the layout, and onUserChanged then pushes each user's state into it: host or co-host icon,
 * language tag, mic animation, video stream or avatar, loading overlay and phone-call overlay.
 * While the tile is attached, a global layout listener resizes the nickname so it shares its row
 * with the icons beside it.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.getWidthWithMargin
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.databinding.WmInMeetingVideoTileCellBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.getMarginLeft
import com.tencent.wemeet.sdk.view.getMarginRight
import com.tencent.xcast.GLSingleVideoView

@WemeetModule(name = "video")
class VideoTileItemView(ctx: Context, attrs: AttributeSet) : BaseVideoView(ctx, attrs) {

    /**
     * This is set in onFinishInflate. The layout listener and onUserChanged both use it, so they
     * throw if they run before inflation finishes.
     */
    private lateinit var binding: WmInMeetingVideoTileCellBinding


    /**
     * The nickname gets the width left after the host icon, language tag, mic layout, trailing
     * icons and its own side margins, or just its measured text width if that fits. Example: a 300
     * px tile with 120 px of side items and 250 px of text gives 180; with 100 px of text it gives
     * 100.
     */
    private fun updateNicknameTextViewWidth() {
        val rightViewWidth =
            binding.tvInMeetingHostIcon.getWidthWithMargin() + binding.tvUserLangType.getWidthWithMargin() + binding.micLayout.getWidthWithMargin() + binding.iconsAfter.getWidthWithMargin() + (binding.inMeetingNickname.getMarginLeft() + binding.inMeetingNickname.getMarginRight())
        val nicknameTextWidth = binding.inMeetingNickname.paint.measureText(binding.inMeetingNickname.text.toString())
        val nicknameWidth =
            if (rightViewWidth + nicknameTextWidth > width) width - rightViewWidth else nicknameTextWidth.toInt()
        // Because this runs on every global layout pass, writing only on change avoids asking for
        // another layout when the width is already right.
        if (binding.inMeetingNickname.width != nicknameWidth) {
            binding.inMeetingNickname.width = nicknameWidth
        }
    }

    /**
     * Holds the last item's video_stream flag, which picks between the video view and the avatar.
     */
    var isVideo = false

    private val nicknameLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateNicknameTextViewWidth()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(nicknameLayoutListener)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before super so it never outlives the attachment and is not
        // registered twice after the tile is attached again.
        viewTreeObserver.removeOnGlobalLayoutListener(nicknameLayoutListener)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmInMeetingVideoTileCellBinding.bind(this)
        // Recomputes after every layout while attached (see onAttachedToWindow), since icon
        // visibility set in onUserChanged changes how much room the nickname gets.
        binding.inMeetingSingleVideoView.let {
            AutoScaleListener.listen(it)
        }
        binding.inMeetingSingleVideoView.setBackgroundColor(resources.getColor(R.color.wm_in_meeting_video_view_bg_color_user_camera))
    }

    override fun onMirrorChanged(enable: Boolean) {
        binding.inMeetingSingleVideoView.setVideoViewMirrored(enable)
    }

    override fun onUserChanged(item: Variant.Map) {
        if (item.getBoolean("is_simultaneous")) {
            binding.tvUserLangType.text = item.getString("remark")
            binding.tvUserLangType.visibility = View.VISIBLE
        } else {
            binding.tvUserLangType.visibility = View.GONE
        }
        binding.inMeetingNickname.text = item.getString("nickname")
        binding.iconsAfter.updateUserInfo(item)
        // co_host is checked first, so an item flagged as both co_host and host shows the co-host
        // icon.
        if (item.getBoolean("co_host")) {
            binding.tvInMeetingHostIcon.visibility = View.VISIBLE
            binding.tvInMeetingHostIcon.setImageResource(R.drawable.wm_vedio_icon_cohost_l_default)
        } else if (item.getBoolean("host")) {
            binding.tvInMeetingHostIcon.visibility = View.VISIBLE
            binding.tvInMeetingHostIcon.setImageResource(R.drawable.wm_vedio_icon_host_l_default)
        } else {
            binding.tvInMeetingHostIcon.visibility = View.GONE
        }
        if (item.getBoolean("has_audio_in_device")) {
            binding.ivInMeetingTileMicOn.visibility = View.VISIBLE
            binding.ivInMeetingTileMicOn.mAudioDrawables = MicAnimatorView.DEFAULT_DRAWBLE_MAP
            binding.ivInMeetingTileMicOn.setUser(item)
        } else {
            binding.ivInMeetingTileMicOn.visibility = View.GONE
        }
        isVideo = item.getBoolean("video_stream")
        binding.ivAudienceAvatar.visibility = if (!isVideo) View.VISIBLE else View.GONE
        binding.inMeetingSingleVideoView.visibility = if (isVideo) View.VISIBLE else View.GONE
        // Tiles without video get an empty view id, and the content description copies whatever id
        // was set.
        binding.inMeetingSingleVideoView.viewId = if (isVideo) item.getString("stream_id") else ""
        LoggerHolder.log(6, LogTag.DEFAULT.name, "view_id_ ${binding.inMeetingSingleVideoView.hashCode()} ${binding.inMeetingSingleVideoView.viewId}", null, "unknown_file", "unknown_method", 0)
        binding.inMeetingSingleVideoView.contentDescription = binding.inMeetingSingleVideoView.viewId
        // Video tiles are transparent so the video view shows through. Other tiles get a dark
        // background behind the avatar, which is loaded from the same item.
        if (isVideo) {
            setBackgroundColor(Color.TRANSPARENT)
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.wm_bg_dark))
            binding.ivAudienceAvatar.load(item)
        }
        // The loading overlay stays visible until stream_active is true.
        binding.flLoadingProgress.visibility =
            if (item.getBoolean("stream_active")) View.GONE else View.VISIBLE
        // A phone call shows the call text and the avatar cover together. When there is no call,
        // both are hidden and the text is cleared.
        val isPhoneCalling = item.getBoolean("is_phone_calling")
        binding.inMeetingPhoneCallingText.visibility = if (isPhoneCalling) View.VISIBLE else View.GONE
        binding.inMeetingPhoneCallingText.text = if (isPhoneCalling) item.getString("phone_calling_text") else ""
        binding.inMeetingVideoAvatarCover.visibility = if (isPhoneCalling) View.VISIBLE else View.GONE
        binding.voiceActivatedForeground.update(item)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "TileItemChanged $item", null, "unknown_file", "unknown_method", 0)
    }

    override fun getViewItemType(): Int {
        return 1
    }
}
