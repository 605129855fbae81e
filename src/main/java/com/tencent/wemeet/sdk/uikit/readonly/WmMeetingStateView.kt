/*
 * A clickable block showing a meeting's start and end dates and times, a remaining-time text and a
 * state text, each in its own child view. Construction inflates the binding in the init block,
 * sets wider insets than the other rows, a selector background and clickability, then applies
 * WMWmView attributes. Every setter writes one child and returns the view for chaining; four of
 * them attach click listeners to individual texts.
 */
package com.tencent.wemeet.sdk.uikit.readonly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmViewMeetingStateBinding

/** 会议文本可点击View */
class WmMeetingStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {
    /**
     * Assigned in init rather than at declaration, but still before applyStyleableBinding runs.
     */
    private val binding: WmViewMeetingStateBinding

    init {
        binding = WmViewMeetingStateBinding.inflate(LayoutInflater.from(context), this)
        // Insets of 24 horizontally and 18 vertically, each converted through DimenUtil.dp2px.
        setPadding(DimenUtil.dp2px(24f), DimenUtil.dp2px(18f), DimenUtil.dp2px(24f), DimenUtil.dp2px(18f))
        setBackgroundResource(R.drawable.wm_selector_bg)
        isClickable = true

        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWmView)
    }

    fun setFromDateText(text: CharSequence): WmMeetingStateView {
        binding.tvFromDate.text = text
        return this
    }

    fun setToDateText(text: CharSequence): WmMeetingStateView {
        binding.tvToDate.text = text
        return this
    }

    fun setRemainingText(text: CharSequence): WmMeetingStateView {
        binding.tvRemainTime.text = text
        return this
    }

    fun setStateText(text: CharSequence): WmMeetingStateView {
        binding.tvState.text = text
        return this
    }

    fun setFromTimeText(text: CharSequence): WmMeetingStateView {
        binding.tvFromTime.text = text
        return this
    }

    fun setToTimeText(text: CharSequence): WmMeetingStateView {
        binding.tvToTime.text = text
        return this
    }

    /**
     * A null listener removes the one on tvFromTime; the row's own clickability, set in init, is
     * unaffected.
     */
    fun setFromTimeTextClickLister(listener: OnClickListener?): WmMeetingStateView {
        binding.tvFromTime.setOnClickListener(listener)
        return this
    }

    fun setToTimeTextClickLister(listener: OnClickListener?): WmMeetingStateView {
        binding.tvToTime.setOnClickListener(listener)
        return this
    }

    fun setRemainingTimeTextClickLister(listener: OnClickListener?): WmMeetingStateView {
        binding.tvRemainTime.setOnClickListener(listener)
        return this
    }

    /**
     * Listeners on the child texts are separate from any listener on the row itself, so a tap on a
     * text that has its own listener is handled by that text.
     */
    fun setStateClickLister(listener: OnClickListener?): WmMeetingStateView {
        binding.tvState.setOnClickListener(listener)
        return this
    }
}
