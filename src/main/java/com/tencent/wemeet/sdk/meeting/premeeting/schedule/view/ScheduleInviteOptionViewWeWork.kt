/*
 * Wraps the WeWork variant of the invite-option layout in a LinearLayout and exposes setters for
 * its title, its invite count text, color and visibility, and its help, new-tip and add-member
 * icons. The visibility setters switch between VISIBLE and GONE, so hidden views give up their
 * space.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.databinding.WmScheduleInviteOptionViewWeworkBinding

class ScheduleInviteOptionViewWeWork : LinearLayout {

    val binding: WmScheduleInviteOptionViewWeworkBinding

    @JvmOverloads
    constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        style: Int = 0
    ) : super(ctx, attrs, style) {
        val inflater = LayoutInflater.from(context)
        binding = WmScheduleInviteOptionViewWeworkBinding.inflate(inflater, this)
    }

    fun setAddMemberIconVisible(visible: Boolean) {
        binding.btAddMemberExternal.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setHelpIconClickListener(l: OnClickListener) {
        binding.ivHelp.setOnClickListener(l)
    }

    fun setHelpIconVisible(visible: Boolean) {
        binding.ivHelp.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setInviteCountColor(color: Int) {
        binding.tvInviteCount.setTextColor(color)
    }

    /**
     * Calling this with no argument passes the null default, which clears the count text.
     */
    fun setInviteCountText(text: CharSequence? = null) {
        binding.tvInviteCount.text = text
    }

    fun setInviteCountVisible(visible: Boolean) {
        binding.tvInviteCount.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNewTipVisible(visible: Boolean) {
        binding.ivNewTip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitle(text: CharSequence?) {
        binding.tvLabelMembersExternal.text = text
    }
}
