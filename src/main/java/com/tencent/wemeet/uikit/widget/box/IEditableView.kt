package com.tencent.wemeet.uikit.widget.box

import android.text.TextWatcher
import android.widget.EditText

interface IEditableView {

    var text: CharSequence

    var hintText: CharSequence

    val editText: EditText

    /**
     * Watchers attach directly to editText, so they see every change made to it.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        editText.addTextChangedListener(textWatcher)
    }

    fun removeTextChangedListener(textWatcher: TextWatcher) {
        editText.removeTextChangedListener(textWatcher)
    }
}
