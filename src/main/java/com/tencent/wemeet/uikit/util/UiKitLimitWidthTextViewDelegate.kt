/*
 * Property delegate exposing a TextView's text while capping its width. Text wider than the pixel
 * limit gets a fixed width, and shorter text lets the view wrap its content.
 */
package com.tencent.wemeet.uikit.util

import android.view.ViewGroup
import android.widget.TextView
import kotlin.reflect.KProperty

class UiKitLimitWidthTextViewDelegate(
    private val maxWidthPixel: Int,
    private val lazyView: () -> TextView
) {

    operator fun getValue(any: Any, property: KProperty<*>): CharSequence {
        return lazyView().text
    }

    operator fun setValue(any: Any, property: KProperty<*>, s: CharSequence) {
        if (lazyView().text != s) {
            // The measured width decides the layout width. With a limit of 200, a 250-pixel text
            // sets width 200 and a 150-pixel text sets WRAP_CONTENT.
            val length = TextViewUtil.measureTextLength(lazyView(), s)
            var needLayout = false
            if (length > maxWidthPixel) {
                if (lazyView().layoutParams.width != maxWidthPixel) {
                    lazyView().layoutParams.width = maxWidthPixel
                    needLayout = true
                }
            }else {
                if (lazyView().layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lazyView().layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    needLayout = true
                }
            }
            // A relayout is requested only when the width actually changed.
            if (needLayout) {
                lazyView().requestLayout()
            }
            lazyView().text = s
        }
    }
}
