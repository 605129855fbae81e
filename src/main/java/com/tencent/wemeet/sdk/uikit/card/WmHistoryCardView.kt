package com.tencent.wemeet.sdk.uikit.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.util.databinding.WmHistoryViewCardBinding

/**
 * A past meeting's card: title, period, meeting number, owner, join time and the edit-mode
 * selection mark.
 */
class WmHistoryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WmHistoryViewCardBinding = WmHistoryViewCardBinding.inflate(LayoutInflater.from(context), this)
}
