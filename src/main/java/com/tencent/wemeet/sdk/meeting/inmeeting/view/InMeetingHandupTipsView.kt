package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.databinding.WmLayoutHandupTipsViewBinding

/**
 * The in-meeting tip that shows who raised a hand (picture, name, count), laid out from
 * wm_layout_handup_tips_view.
 */
class InMeetingHandupTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding = WmLayoutHandupTipsViewBinding.inflate(LayoutInflater.from(context), this, true)
}
