package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.databinding.WmMoreIconViewBinding
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.view.setVisible

/**
 * The toolbar's "more" button: opens the more sheet, and shows a new tag and the unread count of
 * the items folded into the sheet.
 */
class MoreIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding = WmMoreIconViewBinding.inflate(LayoutInflater.from(context), this)

    var showNewTag: Boolean = false
        set(value) {
            field = value
            binding.ivNewTag.setVisible(value)
        }

    init {
        binding.btnInMeetingMore.setText(R.string.wm_more)
        updateTopDrawable(R.drawable.wm_toolbar_icon_more_fold)
        binding.ivNewTag.setVisible(false)
        binding.tvBottomMessageRed.setVisible(false)
    }

    /**
     * Swaps the icon above the label (folded or spread sheet).
     */
    fun updateTopDrawable(resId: Int) {
        binding.btnInMeetingMore.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    }

    /**
     * The red badge shows the unread count; above 99 it reads "99+", at 0 it hides.
     */
    fun onMsgUnReadCountChanged(count: Int) {
        binding.tvBottomMessageRed.text = if (count > 99) "99+" else count.toString()
        binding.tvBottomMessageRed.setVisible(count > 0)
    }
}
