/*
 * Shows one participant in the audio list as a card inside this ConstraintLayout. The init block
 * inflates the child views into the view and keeps them in binding. setUserId sends a value to the
 * view model. The view model delivers user data as a Variant.Map to onUserInfoChanged, which
 * rebuilds every child from that map each time. updateSize reads the sizes from resources again
 * and applies them to the avatar and the two badge icons.
 */
package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.audio.R
import com.tencent.wemeet.module.audio.databinding.WmAudioItemViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "audio")
class AudioItemView(
    ctx: Context, attrs: AttributeSet
) : ConstraintLayout(ctx, attrs), MVVMView<StatefulViewModel> {
    /**
     * Set once in init and never replaced, so all later methods work on the same child views.
     */
    val binding: WmAudioItemViewBinding

    init {
        // Passing this as the parent places the inflated views inside this layout instead of
        // returning a separate tree.
        binding = WmAudioItemViewBinding.inflate(LayoutInflater.from(context), this)
    }

    override val viewModelType: Int
        get() = 5

    /**
     * Forwards the value to the view model found by getViewModel under action 1; this method
     * changes no child view itself.
     */
    fun setUserId(value: Variant) {
        getViewModel().handle(1, value)
    }

    /**
     * Bound to view-model property 160100. Each call overwrites name, badges, avatar and icons, so
     * no state is kept from one update to the next.
     */
    @VMProperty(name = 160100)
    fun onUserInfoChanged(item: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "AudioItemChanged $item", null, "unknown_file", "unknown_method", 0)

        // 设置姓名
        binding.ivInMeetingAudioItemName.run {
            // Only the nickname read is guarded. If it throws, the map is logged and the previous
            // name stays shown; the other reads below are not wrapped.
            try {
                text = item.getString("nickname")
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, item.toString(), e, "unknown_file", "unknown_method", 0)
            }
        }

        // 设置电话
        val isPhoneCalling = item.getBoolean("is_phone_calling")
        binding.inMeetingAudioPhoneCalling.visibility = if (isPhoneCalling) { VISIBLE } else { GONE }
        // Clearing the text when not calling keeps an old label from showing if the view is made
        // visible later.
        binding.inMeetingAudioPhoneCalling.text = if (isPhoneCalling) {  item.getString("phone_calling_text") } else { "" }
        binding.inMeetingAudioAvatarPhoneCover.visibility =  if (isPhoneCalling) { VISIBLE } else { GONE }

        // 设置是否在麦上
        if (item.getBoolean("has_audio_in_device") == true) {
            binding.ivInMeetingAudioItemRightIconBg.visibility = View.VISIBLE
            // The drawable map is set before setUser, so the mic view has its drawables when it
            // gets the user data.
            val map = MicAnimatorView.DEFAULT_DRAWBLE_MAP
            binding.ivInMeetingAudioItemRightIconBg.mAudioDrawables = map
            binding.ivInMeetingAudioItemRightIconBg.setUser(item)
        } else {
            binding.ivInMeetingAudioItemRightIconBg.visibility = View.GONE
        }

        // 设置主持人/联席主持人图标
        if (item.getBoolean("co_host")) {
            binding.inMeetingAudioHostIcon.visibility = View.VISIBLE
            binding.inMeetingAudioHostIcon.setImageResource(R.drawable.wm_head_icon_co_host_default)
        } else if (item.getBoolean("host")) {
            binding.inMeetingAudioHostIcon.visibility = View.VISIBLE
            binding.inMeetingAudioHostIcon.setImageResource(R.drawable.wm_ic_in_meeting_host)
        } else {
            binding.inMeetingAudioHostIcon.visibility = View.GONE
        }

        // 设置头像
        binding.ivAvatar.load(item)
        // 关闭头像灰阶效果
        binding.ivAvatar.disableGrayScaleEffect()

        // 设置语音驱动
        binding.voiceActivatedForeground.drawSquare = true
        binding.voiceActivatedForeground.update(item)

        //同传显示
        if (item.getBoolean("is_simultaneous") == true) {
            binding.inMeetingAudioUserTranslateIcon.visibility = VISIBLE
        } else {
            binding.inMeetingAudioUserTranslateIcon.visibility = GONE
        }

        // 设置网络质量提示
        val displayState = if (item.has("network_display_state_audio")) {
             item.getInt("network_display_state_audio")
        } else { 0 }
        // A nonzero state first makes the icon visible. A value outside 1 to 4, such as 5, falls
        // to the else branch and hides it again.
        if (displayState != 0) {
            binding.ivInMeetingNetworkQuality.visibility = View.VISIBLE
        }
        when (displayState) {
            1 -> binding.ivInMeetingNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_great)
            2 -> binding.ivInMeetingNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_normal)
            3 -> binding.ivInMeetingNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_bad)
            4 -> binding.ivInMeetingNetworkQuality.setImageResource(R.drawable.wm_network_quality_signal_disconnect)
            else -> binding.ivInMeetingNetworkQuality.visibility = View.GONE
        }
    }

    /**
     * Sizes are read from resources on each call, so they follow the current resource
     * configuration.
     */
    fun updateSize() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateSize", null, "unknown_file", "unknown_method", 0)
        //头像尺寸
        binding.ivAvatar.layoutParams.width = resources.getDimensionPixelSize(R.dimen.wm_in_meeting_audio_avatar_size)
        binding.ivAvatar.layoutParams.height = resources.getDimensionPixelSize(R.dimen.wm_in_meeting_audio_avatar_size)
        binding.ivAvatar.requestLayout()

        //主持人/同传
        val topMargin = resources.getDimensionPixelSize(R.dimen.wm_in_meeting_audio_host_icon_top_magin)
        // ConstraintLayout child params extend MarginLayoutParams, so this cast works while the
        // icon stays a direct child.
        val params = binding.inMeetingAudioHostIcon.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin
        binding.inMeetingAudioHostIcon.requestLayout()
        // The translate icon gets the same top margin as the host icon, so the two stay aligned.
        val repeatParams = binding.inMeetingAudioUserTranslateIcon.layoutParams as ViewGroup.MarginLayoutParams
        repeatParams.topMargin = topMargin
        binding.inMeetingAudioUserTranslateIcon.requestLayout()
    }
}
