/*
 * Wraps the inflated invite-option layout in a RelativeLayout and exposes setters for its title
 * text and color, its help icon and click listener, and its new-tip and add-member icons. Each
 * visibility setter switches between VISIBLE and GONE, so a hidden view takes no space in the
 * layout.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wemeet.module.base.databinding.WmScheduleInviteOptionViewBinding

class ScheduleInviteOptionView : RelativeLayout {

    val binding: WmScheduleInviteOptionViewBinding

    @JvmOverloads
    constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        style: Int = 0,
    ) : super(ctx, attrs, style) {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as the root attaches the layout's views directly under this view.
        binding = WmScheduleInviteOptionViewBinding.inflate(inflater, this)
    }

    fun setHelpIconClickListener(l: OnClickListener) {
        binding.ivHelp.setOnClickListener(l)
    }

    fun setHelpIconVisible(visible: Boolean) {
        binding.ivHelp.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNewTipVisible(visible: Boolean) {
        binding.ivNewTip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPlusIconVisible(visible: Boolean) {
        binding.btAddMember.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleColor(color: Int) {
        binding.tvLabelMembers.setTextColor(color)
    }

    fun setTitleText(text: CharSequence?) {
        binding.tvLabelMembers.text = text
    }

}
