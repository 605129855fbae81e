/*
 * Tracks a TextView's text color as a ViewProp, returning the last value set rather than reading
 * the view.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.graphics.Color
import android.widget.TextView

import androidx.annotation.ColorInt

class TextViewTextColorProp(private val lazyTextView: () -> TextView) : ViewProp<Int> {
    @ColorInt
    private var color = Color.BLACK

    override fun getValue(): Int = color

    override fun setValue(@ColorInt value: Int) {
        color = value
        lazyTextView().setTextColor(value)
    }
}
