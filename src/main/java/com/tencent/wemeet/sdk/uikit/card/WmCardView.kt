package com.tencent.wemeet.sdk.uikit.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.util.databinding.WmViewCardBinding

/**
 * A meeting card: title, time, meeting number, state, type and a join button.
 */
class WmCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WmViewCardBinding = WmViewCardBinding.inflate(LayoutInflater.from(context), this)
}
