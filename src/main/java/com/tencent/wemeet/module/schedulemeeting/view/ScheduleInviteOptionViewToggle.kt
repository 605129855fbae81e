/*
 * A settings row that shows a title, a count text and a toggle button, all held by one view
 * binding. Callers change each part through small setters, and they attach click handling to the
 * toggle only.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.schedulemeeting.databinding.WmScheduleInviteOptionViewToggleBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import kotlin.jvm.JvmOverloads

@WemeetModule(name = "schedule_meeting")
class ScheduleInviteOptionViewToggle @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): ConstraintLayout(ctx, attrs, defStyle) {

     /**
      * Passing this as the parent attaches the inflated views straight to this ConstraintLayout,
      * so every setter can use binding as soon as construction ends.
      */
     val binding = WmScheduleInviteOptionViewToggleBinding.inflate(LayoutInflater.from(context),this)

    fun setCountText(text: CharSequence?) {
        binding.optionCountText.text = text
    }

    fun setTitle(title: CharSequence?) {
        binding.optionTitle.text = title
    }

    fun setToggleClickListener(l: OnClickListener) {
        binding.optionToggle.setOnClickListener(l)
    }

    fun setToggleText(text: CharSequence?) {
        binding.optionToggle.text = text
    }

    /**
     * GONE takes the toggle out of layout, so constraints tied to it collapse instead of keeping
     * empty space.
     */
    fun setToggleVisible(visible: Boolean) {
        binding.optionToggle.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
