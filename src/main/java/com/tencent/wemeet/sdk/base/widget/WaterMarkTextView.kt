package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text of a watermark (the splash's ad sign, the in-meeting video watermark): its callers set
 * the text and visibility and measure with its paint.
 */
class WaterMarkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
