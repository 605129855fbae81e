/*
 * Passes a TextView's text straight through as a ViewProp, with no caching, so reads always
 * reflect the view.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.widget.TextView

class TextViewTextProp(private val lazyTextView: () -> TextView) : ViewProp<CharSequence> {
    override fun getValue(): CharSequence = lazyTextView().text

    override fun setValue(value: CharSequence) {
        lazyTextView().text = value
    }
}
