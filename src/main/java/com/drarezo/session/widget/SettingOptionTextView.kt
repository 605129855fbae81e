/*
 * A text view that puts the right-arrow drawable at its right edge, sized to the drawable's
 * intrinsic bounds, so setting rows get the arrow without declaring it in layout XML.
 */
package com.drarezo.session.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.branoro.connect.R

class SettingOptionTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setCompoundDrawablesWithIntrinsicBounds(
            null, null, ContextCompat.getDrawable(context, R.drawable.mc_ic_right_arrow_new), null
        )
    }
}
