/*
 * Floating tip with an icon and a text, placed inside a RelativeLayout parent. show() either
 * centres it in the parent or pins it to the left edge, below the rlInMeetingTop view, with a 28dp
 * left margin. It then makes the panel visible and requests a new layout. hide() only sets it to
 * GONE and leaves the layout rules in place for the next show.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.databinding.WmPanelInmeetingTipBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class InMeetingTipPanel(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        const val TAG = "InMeetingTipPanel"
    }

    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "init", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Inflated with attachToParent true, so the tip layout becomes this panel's child.
     */
    val binding = WmPanelInmeetingTipBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTipIcon(@DrawableRes id: Int) {
        // Sets only a left drawable and clears the other sides. An id of 0 removes the icon.
        binding.tvInmeetingTip.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
    }

    fun setTipText(@StringRes id: Int) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        binding.tvInmeetingTip.text = context.getString(id)
    }

    fun show(isCenter: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "show mShowPosition isCenter = $isCenter", null, "unknown_file", "unknown_method", 0)
        // The cast requires the panel's parent to be a RelativeLayout. Any other parent throws
        // here.
        val params = layoutParams as RelativeLayout.LayoutParams
        // Each position removes the other's rules, so switching between them leaves no stale rule.
        if (isCenter) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.removeRule(RelativeLayout.BELOW)
            params.leftMargin = 0
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        } else {
            params.removeRule(RelativeLayout.CENTER_IN_PARENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.BELOW, R.id.rlInMeetingTop)
            params.leftMargin = DimenUtil.dp2px(28.0f)
        }
        visibility = VISIBLE
        // The rules were changed on the existing params object, so a new layout pass is requested
        // for them to apply.
        requestLayout()
    }

    fun hide() {
        LoggerHolder.log(7, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // GONE rather than INVISIBLE, so the hidden panel takes no space.
        visibility = GONE
    }
}
