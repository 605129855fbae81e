/*
 * Reads and writes an EditText's hint through a ViewProp.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.widget.EditText

class EditTextHintProp(private val lazyEditText: () -> EditText) : ViewProp<CharSequence> {
    /**
     * A missing hint reads as empty text.
     */
    override fun getValue(): CharSequence = lazyEditText().hint ?: ""

    override fun setValue(value: CharSequence) {
        lazyEditText().hint = value
    }
}
