package com.tencent.wemeet.sdk.view

import android.text.InputFilter

/**
 * Which limit an input filter applies; an EditText holds at most one filter of each type.
 */
enum class FilterType {
    MaxLengthFilter, MaxCharFilter, MaxBytesFilter
}

abstract class BaseInputFilter : InputFilter {
    abstract val filterType: FilterType
}
