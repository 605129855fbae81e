/*
 * Inflates a quote row with an arrow icon, a text view and a divider into this ConstraintLayout,
 * and exposes setters that restyle those children. Each setter looks up its child by id on every
 * call. setTextColor also tints the divider with the same colour as the text, so the two always
 * match.
 */
package com.drarezo.session.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.branoro.connect.R

class RichQuoteTextLayout : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.p_session_layout_rich_quote_text, this)
    }

    fun setIconTint(tint: ColorStateList?) {
        findViewById<ImageView>(R.id.quote_text_arrow).imageTintList = tint
    }

    fun setText(text: CharSequence?) {
        findViewById<TextView>(R.id.quote_text_tv).text = text
    }

    fun setTextColor(@ColorInt textColor: Int) {
        findViewById<TextView>(R.id.quote_text_tv).setTextColor(textColor)
        findViewById<View>(R.id.quote_text_divider).backgroundTintList = ColorStateList.valueOf(textColor)
    }
}
