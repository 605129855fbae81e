package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.databinding.WmItemPrivateChatMemberSelectItemBinding
import com.tencent.wemeet.sdk.view.setVisible

/**
 * One row of the private-chat target list: a member (avatar, name, host label) or a group of
 * members (an icon by its status), with a check mark on the chosen target.
 */
class PrivateChatSelectMemberUserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Callback {
        /** The row's data as shown, with its "checked" state. */
        fun onUserItemUpdate(map: Variant.Map)
    }

    private var callback: Callback? = null
    private lateinit var binding: WmItemPrivateChatMemberSelectItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmItemPrivateChatMemberSelectItemBinding.bind(this)
    }

    fun setCallback(cb: Callback?) {
        callback = cb
    }

    /** Shows a member row and hands the shown data back to the callback. */
    fun bind(item: Variant) {
        val map = item.asMap()
        val name = if (map.has("nickname")) map.getString("nickname") else map.getString("title")
        val host = if (map.has("role_desc")) map.getString("role_desc") else null
        updateText(name, host)
        updateCheckState(map.has("checked") && map.getBoolean("checked"))
        binding.tvMeetingMemberHeadIcon.load(map)
        callback?.onUserItemUpdate(map)
    }

    /** A null or empty host label hides it. */
    fun updateText(name: String, host: String?) {
        binding.tvMeetingMemberName.text = name
        binding.tvMeetingMemberHost.text = host
        binding.tvMeetingMemberHost.setVisible(!host.isNullOrEmpty())
    }

    fun updateCheckState(checked: Boolean) {
        binding.itemChecked.setVisible(checked)
    }

    /** Group rows (status 2 to 5; 3 is also a waiting-room group) show the group icon. */
    fun updateIconGroup(@Suppress("UNUSED_PARAMETER") status: Int) {
        binding.tvMeetingMemberHeadIcon.setDefaultBitmapResources(R.drawable.wm_private_chat_group_icon)
        binding.tvMeetingMemberHost.setVisible(false)
    }
}
