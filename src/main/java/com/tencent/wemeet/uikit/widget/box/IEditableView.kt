/*
 * Contract for a view wrapping an EditText, with text and hint properties and text-change
 * listeners routed to that EditText.
 */
package com.tencent.wemeet.uikit.widget.box

import android.text.TextWatcher
import android.widget.EditText

interface IEditableView {

    var text: CharSequence

    var hintText: CharSequence

    fun getEditText(): EditText

    /**
     * Removal only finds this watcher if getEditText() returns the same EditText instance each
     * time.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        getEditText().addTextChangedListener(textWatcher)
    }

    fun removeTextChangedListener(textWatcher: TextWatcher) {
        getEditText().removeTextChangedListener(textWatcher)
    }
}
