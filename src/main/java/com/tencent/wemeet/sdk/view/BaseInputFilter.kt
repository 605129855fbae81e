package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.widget.EditText

/**
 * Which limit an input filter applies; an EditText holds at most one filter of each type.
 */
enum class FilterType {
    MaxLengthFilter, MaxCharFilter, MaxBytesFilter, EmojiFilter
}

abstract class BaseInputFilter : InputFilter {
    abstract val filterType: FilterType

    /**
     * Adds this filter to the EditText, keeping its other filters; one of the same type is replaced.
     */
    fun addTo(editText: EditText) {
        editText.filters = (editText.filters.filterNot { it is BaseInputFilter && it.filterType == filterType } + this)
            .toTypedArray()
    }
}
