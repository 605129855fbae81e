/*
 * Exposes a TextView's maximum line count as a ViewProp, reading and writing the view that the
 * supplier returns on each call.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.widget.TextView

class TextViewMaxLinesProp(private val lazyTextView: () -> TextView) : ViewProp<Int> {
    override fun getValue(): Int = lazyTextView().maxLines

    override fun setValue(value: Int) {
        lazyTextView().maxLines = value
    }
}
