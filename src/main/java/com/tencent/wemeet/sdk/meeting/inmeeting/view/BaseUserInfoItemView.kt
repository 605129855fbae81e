/*
 * Fills one member row from a Variant map of member fields. updateUserInfo checks each key with
 * has() before reading it, so a missing field falls back to an empty string, 0 or false. From
 * those values it sets the name, the remark and the avatar, then the visibility and drawable of
 * each state icon in turn. The raised-hand icon goes through the open handleHandsup, so a subclass
 * can replace that rule while the rest of the row stays the same.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.base.databinding.WmInMeetingUserInfoContentBinding
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A member row of the in-meeting member lists: avatar, name and remark, and the member's state
 * icons (mic, camera, sharing, recording, raised hand, chat forbidden, network quality).
 */
abstract class BaseUserInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated into this row at construction, so every child view exists before
     * updateUserInfo first runs.
     */
    val binding: WmInMeetingUserInfoContentBinding =
        WmInMeetingUserInfoContentBinding.inflate(LayoutInflater.from(context), this)

    /** Shows the member of [item] (the core's member fields). */
    fun updateUserInfo(item: Variant.Map) {
        binding.tvUserName.text = if (item.has("nickname")) item.getString("nickname") else ""
        val remark = if (item.has("remark")) item.getString("remark") else ""
        binding.tvRemark.text = remark
        // An empty or missing remark uses GONE, so the hidden view takes no space in the layout.
        binding.tvRemark.visibility = if (remark.isEmpty()) GONE else VISIBLE
        binding.ivAvatar.load(item)
        binding.ivAvatar.disableGrayScaleEffect()

        // The mic icon appears only when the member has an audio input device. An
        // audio_connect_type of 1 picks the ..._local animated drawable and 2 picks the ..._pstn
        // one.
        if (item.has("has_audio_in_device") && item.getBoolean("has_audio_in_device")) {
            binding.ivSpeaking.visibility = VISIBLE
            when (if (item.has("audio_connect_type")) item.getInt("audio_connect_type") else 0) {
                1 -> binding.ivSpeaking.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wm_btn_in_meeting_mic_blue_anim_userlist_local))
                2 -> binding.ivSpeaking.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wm_btn_in_meeting_mic_blue_anim_userlist_pstn))
            }
            // setUser runs for every member whose mic icon is shown, whatever the connect type.
            binding.ivSpeaking.setUser(item)
        } else {
            binding.ivSpeaking.visibility = GONE
        }
        // The camera icon needs a video device. The "video" flag then picks the on or the off
        // drawable.
        if (item.has("has_video_in_device") && item.getBoolean("has_video_in_device")) {
            binding.ivVideo.visibility = VISIBLE
            binding.ivVideo.setImageResource(
                if (item.has("video") && item.getBoolean("video")) R.drawable.wm_memberlist_icon_camera_on_default
                else R.drawable.wm_memberlist_icon_camera_off_default
            )
        } else {
            binding.ivVideo.visibility = GONE
        }
        // The three share flags set the icon together. For example, screen false,
        // up_audio_share_on true and up_web_share_on false makes it visible with the audio-share
        // drawable. If screen or web share is true, it shows the share drawable.
        val screen = item.has("screen") && item.getBoolean("screen")
        val upAudioShareOn = item.has("up_audio_share_on") && item.getBoolean("up_audio_share_on")
        val upWebShareOn = item.has("up_web_share_on") && item.getBoolean("up_web_share_on")
        binding.ivScreenSharing.visibility = if (screen || upAudioShareOn || upWebShareOn) VISIBLE else GONE
        binding.ivScreenSharing.setImageResource(
            if (screen || upWebShareOn) R.drawable.wm_memberlist_icon_share_default
            else R.drawable.wm_memberlist_icon_audio_share_default
        )
        // The drawable is chosen even when "record" hides the icon. A record_type of 1 gives the
        // cloud-recording icon, and any other or missing value gives the plain recording icon.
        binding.ivRecord.setImageResource(
            if (item.has("record_type") && item.getInt("record_type") == 1) R.drawable.wm_memberlist_icon_cloudrec
            else R.drawable.wm_memberlist_icon_recording
        )
        binding.ivRecord.visibility = if (item.has("record") && item.getBoolean("record")) VISIBLE else GONE
        binding.ivForbidChat.visibility = if (item.has("is_forbid_chat") && item.getBoolean("is_forbid_chat")) VISIBLE else GONE
        handleHandsup(item)
        val networkDisplayState = if (item.has("network_display_state")) item.getInt("network_display_state") else 0
        // The icon is made visible first, so the else branch is the only path that hides it. A
        // missing state reads as 0 and hides it; for example, 3 shows the bad-signal icon.
        binding.ivNetworkQuality.visibility = VISIBLE
        when (networkDisplayState) {
            1 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_great)
            2 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_normal)
            3 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_bad)
            4 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_disconnect)
            else -> binding.ivNetworkQuality.visibility = GONE
        }
    }

    /** The raised-hand icon: shown for a member (not the host) whose hand is up. */
    open fun handleHandsup(item: Variant.Map) {
        // A host never shows the icon, even with a raised hand. For example, host true and
        // is_raise_hand true gives GONE. Both flags count as false when absent.
        binding.ivRaise.visibility =
            if (!(item.has("host") && item.getBoolean("host")) && item.has("is_raise_hand") && item.getBoolean("is_raise_hand")) VISIBLE else GONE
        // The drawable is set only when the icon is shown.
        if (binding.ivRaise.visibility == VISIBLE) {
            binding.ivRaise.setImageResource(R.drawable.wm_handup_tips_pic)
        }
    }
}
