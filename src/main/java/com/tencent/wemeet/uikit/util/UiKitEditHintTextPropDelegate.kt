/*
 * Property delegate that reads and writes an EditText's hint directly and stores nothing itself.
 */
package com.tencent.wemeet.uikit.util

import android.widget.EditText
import kotlin.reflect.KProperty

class UiKitEditHintTextPropDelegate(private val lazyTextView: () -> EditText) {
    operator fun getValue(any: Any, property: KProperty<*>): CharSequence {
        // A null hint is reported as an empty string.
        return lazyTextView().hint ?: ""
    }

    operator fun setValue(any: Any, property: KProperty<*>, s: CharSequence) {
        lazyTextView().hint = s
    }
}
