package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.widget.EditText
import androidx.annotation.IntegerRes

/**
 * Limits what can be typed into an EditText.
 */
class EditTextInputClipper(private val editText: EditText) {

    /**
     * Caps the text at the length held in the integer resource: counted in characters where a
     * non-ASCII one counts twice when byChar, plain UTF-16 length otherwise. With keepOtherFilters
     * the EditText's other filters stay (a filter of the same type is replaced), otherwise the cap
     * is its only filter. Text already longer than the cap is cut.
     */
    fun trimText(@IntegerRes maxLengthRes: Int, byChar: Boolean, keepOtherFilters: Boolean = false) {
        val max = editText.resources.getInteger(maxLengthRes)
        val filter: BaseInputFilter = if (byChar) MaxCharLengthInputFilter(max) else MaxLengthInputFilter(max)
        val kept: List<InputFilter> = if (keepOtherFilters) {
            editText.filters.filterNot { it is BaseInputFilter && it.filterType == filter.filterType }
        } else {
            emptyList()
        }
        editText.filters = (kept + filter).toTypedArray()
        val text = editText.text ?: return
        val clipped = filter.filter(text, 0, text.length, android.text.SpannedString(""), 0, 0)
        if (clipped != null) {
            editText.setText(clipped)
            editText.setSelection(clipped.length)
        }
    }
}
