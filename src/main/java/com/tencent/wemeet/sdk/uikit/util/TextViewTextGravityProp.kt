/*
 * Tracks a TextView's gravity as a ViewProp, caching the value that was set.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.view.Gravity
import android.widget.TextView

class TextViewTextGravityProp(private val lazyTextView: () -> TextView) : ViewProp<Int> {
    /**
     * Defaults to start or top. getValue returns this cached value, not the view's current
     * gravity.
     */
    private var gravity = Gravity.START or Gravity.TOP

    override fun getValue(): Int = gravity

    override fun setValue(value: Int) {
        gravity = value
        lazyTextView().gravity = value
    }
}
