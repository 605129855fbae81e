/*
 * Property delegate for a title TextView that shows the view with the given text when it is
 * non-empty and sets it to GONE when it is empty.
 */
package com.tencent.wemeet.uikit.util

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import kotlin.reflect.KProperty

class UiKitTitleTextDelegate(private val lazyTitleLayout: () -> TextView) {

    private var titleText: CharSequence = ""

    operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: CharSequence
    ) {
        // An equal value returns early; because the field starts empty, assigning empty text first
        // leaves the view's visibility as it was.
        if (value == titleText) {
            return
        }
        titleText = value

        // Text is only applied on the visible branch, so a hidden title keeps whatever text it
        // last showed.
        if (!TextUtils.isEmpty(value)) {
            lazyTitleLayout().visibility = View.VISIBLE
            TextViewUtil.applyText(lazyTitleLayout(), titleText)
        } else {
            lazyTitleLayout().visibility = View.GONE
        }
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): CharSequence {
        return titleText
    }
}
