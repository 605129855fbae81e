/*
 * Row for an invited participant: for each participant map it shows the nickname, the avatar and a
 * participation status text, with the text color taken from the map.
 */
package com.tencent.wemeet.module.member.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.member.databinding.WmInMeetingUserInviteItemViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * 参与人邀请成员
 */
@WemeetModule(name = "member")
class InMeetingUserInviteItemView(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs),
    InMeetingMemberItemView {

    override var userInfo: Variant.Map? = null

    /**
     * This view is the parent for inflation, so the layout's children are attached as soon as the
     * item is constructed.
     */
    val binding: WmInMeetingUserInviteItemViewBinding =
        WmInMeetingUserInviteItemViewBinding.inflate(LayoutInflater.from(context), this)

    override fun onReceiveUserInfo(item: Variant.Map) {
        binding.tvUserName.text = item.getString("nickname")
        binding.ivAvatar.load(item)
        binding.ivAvatar.disableGrayScaleEffect()

        val status = item.getString("participation_status_text")
        // A '#' is prepended before parsing, so the map holds the color without one; for example
        // "FF8800" becomes "#FF8800", and unparseable input takes toColorOrDefault's fallback.
        val statusTextColor = "#${item.getString("participation_status_text_color")}".toColorOrDefault()

        binding.tvInviteState.apply {
            text = status
            setTextColor(statusTextColor)
        }
    }
}
