/*
 * Concrete webinar attendee row that inflates its content layout and turns one attendee map into
 * text and icon states. These cover the mic, hand raise, chat ban, sharing, recording, video and
 * network quality. Menu taps open the controller's attendee menu with the row index. Every call
 * rewrites each icon's visibility, so a reused view shows no leftovers from an earlier attendee.
 * The one exception is the mic drawable for an unknown connect type.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.databinding.WmWebinarAttendeeContentBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.WebinarMembersController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "member")
open class WebinarAttendeeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), WebinarAttendeeItem {
    val binding =
        WmWebinarAttendeeContentBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    /**
     * Starts false, so the row is not clickable until someone sets this.
     */
    override var userItemClickable: Boolean = false

    override val viewModelType: Int = 14

    override fun onReceiveAttendeeInfo(item: Variant.Map) {
        // The mic shows only when both flags are true. Both keys are read without has checks.
        if (item.getBoolean("has_audio_in_device") && item.getBoolean("is_allow_speak")) {
            val audioConnectType = item.getInt("audio_connect_type")
            binding.ivSpeaking.visibility = VISIBLE
            // Type 1 picks the local mic drawable and 2 the phone-line one. Any other type keeps
            // whatever drawable the view already holds while still showing it.
            when(audioConnectType){
                1 ->{
                    binding.ivSpeaking.setImageDrawable(
                        ContextCompat.getDrawable(context,
                        R.drawable.wm_btn_in_meeting_mic_blue_anim_userlist_local))
                }
                2 ->{
                    binding.ivSpeaking.setImageDrawable(
                        ContextCompat.getDrawable(context,
                            R.drawable.wm_btn_in_meeting_mic_blue_anim_userlist_pstn))
                }
            }
            binding.ivSpeaking.setUser(item)
        } else {
            binding.ivSpeaking.visibility = GONE
        }
        // The more icon is always hidden in this row.
        binding.ivMore.visibility = GONE
        var nickName = if (item.has("nickname")) item.getString("nickname") else ""
        // The remark is appended after a space. For example, "Nick" with remark "Dept" displays
        // "Nick Dept". Both branches log the resulting name.
        if (item.has("show_org_info") && item.getBoolean("show_org_info")) {
            nickName += " ${item.getString("remark")}"
            LoggerHolder.log(6, LogTag.DEFAULT.name, "nickname = $nickName", null, "unknown_file", "unknown_method", 0)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "nickname = $nickName", null, "unknown_file", "unknown_method", 0)
        }
        binding.tvUserName.text = nickName
        // A host never shows the raised-hand icon, even with "is_raise_hand" true.
        if (item.getBoolean("host")) {
            binding.ivRaise.visibility = GONE
        } else if (item.getBoolean("is_raise_hand")) {
            binding.ivRaise.visibility = VISIBLE
            binding.ivRaise.setImageResource(R.drawable.wm_handup_tips_pic)
        } else {
            binding.ivRaise.visibility = GONE
        }
        if (item.has("is_forbid_chat") && item.getBoolean("is_forbid_chat")) {
            binding.ivForbidChat.visibility = VISIBLE
        } else {
            binding.ivForbidChat.visibility = GONE
        }
        // Each sharing flag counts as false when its key is absent.
        val screen = if (item.has("screen") && item.getBoolean("screen")) true else false
        val upAudioShareOn = if (item.has("up_audio_share_on") && item.getBoolean("up_audio_share_on")) true else false
        val upWebShareOn = if (item.has("up_web_share_on") && item.getBoolean("up_web_share_on")) true else false
        // Any one of the three sharing flags makes the share icon visible.
        binding.ivScreenSharing.visibility = if (screen or upAudioShareOn or upWebShareOn) VISIBLE else GONE
        // The recording image is chosen even when the icon is about to be hidden. Record type 1
        // gives the cloud icon, and any other or missing type gives the local one.
        if (item.has("record_type") && item.getInt("record_type") == 1) {
            binding.ivRecord.setImageResource(R.drawable.wm_memberlist_icon_cloudrec)
        } else {
            binding.ivRecord.setImageResource(R.drawable.wm_memberlist_icon_recording)
        }

        binding.ivRecord.visibility = if (item.has("record") && item.getBoolean("record")) VISIBLE else GONE
        // Only audio sharing gets the audio icon. For example, screen=false, web=false, audio=true
        // gives the audio-share drawable, while screen or web alone gives the default share icon.
        binding.ivScreenSharing.setImageResource(
            if (screen or upWebShareOn)
                R.drawable.wm_memberlist_icon_share_default
            else
                R.drawable.wm_memberlist_icon_audio_share_default
            )
        binding.ivAvatar.load(item)
        binding.ivAvatar.disableGrayScaleEffect()

        // As with the mic, video needs both device and speak permission. "video" then chooses the
        // camera on or off image.
        if (item.getBoolean("has_video_in_device") && item.getBoolean("is_allow_speak")) {
            binding.ivVideo.visibility = VISIBLE
            binding.ivVideo.setImageResource(
                if (item.getBoolean("video"))
                    R.drawable.wm_memberlist_icon_camera_on_default
                else
                    R.drawable.wm_memberlist_icon_camera_off_default
            )
        } else {
            binding.ivVideo.visibility = GONE
        }

        // A missing key is treated as 0, which hides the network icon.
        val networkDisplayState = if (item.has("network_display_state")) item.getInt("network_display_state") else 0

        // Nonzero states are made visible first, and the when below can hide them again. For
        // example, state 5 becomes visible here and then falls to else, ending GONE. States 1 to 4
        // map to the great, normal, bad and disconnect images.
        if(networkDisplayState != 0){
            binding.ivNetworkQuality.visibility = VISIBLE
        }
        when (networkDisplayState) {
            2 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_normal)
            3 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_bad)
            1 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_great)
            4 -> binding.ivNetworkQuality.setImageResource(R.drawable.wm_memberlist_network_quality_signal_disconnect)
            else -> binding.ivNetworkQuality.visibility = GONE

        }
    }

    override fun showMenu(controller: WebinarMembersController, index: Variant) {
        controller.showAttendeeMenuDialog(index)
    }

}
