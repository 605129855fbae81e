/*
 * Reads and writes an EditText's input type through a ViewProp.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.widget.EditText

class EditTextInputTypeProp(private val lazyEditText: () -> EditText) : ViewProp<Int> {
    /**
     * The view is fetched anew on each access.
     */
    override fun getValue(): Int = lazyEditText().inputType

    override fun setValue(value: Int) {
        lazyEditText().inputType = value
    }
}
