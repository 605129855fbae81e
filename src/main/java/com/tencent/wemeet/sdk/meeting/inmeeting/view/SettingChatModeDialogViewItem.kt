/*
 * A row view for a chat-mode list that inflates its binding straight into itself; setContent fills
 * the title, shows or hides the divider line and stores tagId as the tag of the item view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.tencent.wemeet.module.base.databinding.WmItemInmeetingSettingChatModeActionBinding

class SettingChatModeDialogViewItem @JvmOverloads constructor(
    ctx: Context,
) : RelativeLayout(ctx) {

    val binding: WmItemInmeetingSettingChatModeActionBinding =
        WmItemInmeetingSettingChatModeActionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setContent(title: String, lineVisible: Boolean, tagId: String) {
        binding.settingChatModeItemName.text = title
        if (lineVisible) {
            binding.settingChatModeItemLine.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden divider takes no room in the row's layout.
            binding.settingChatModeItemLine.visibility = GONE
        }
        binding.settingChatModeItemView.tag = tagId
    }

}
