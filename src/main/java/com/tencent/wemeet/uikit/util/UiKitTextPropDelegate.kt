/*
 * Property delegate with no state of its own: writes go through TextViewUtil.applyText, reads
 * return the TextView's current text, and both fetch the view each time.
 */
package com.tencent.wemeet.uikit.util

import android.widget.TextView
import kotlin.reflect.KProperty

class UiKitTextPropDelegate(private val lazyTextView: () -> TextView) {

    operator fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: CharSequence
    ) {
        TextViewUtil.applyText(lazyTextView(), value)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): CharSequence {
        return lazyTextView().text
    }
}
