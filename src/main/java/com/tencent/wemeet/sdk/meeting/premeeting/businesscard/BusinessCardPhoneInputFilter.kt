package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.text.InputFilter
import android.text.Spanned

class BusinessCardPhoneInputFilter : InputFilter {

    val list: List<Char> = listOf('+', '-')

    /**
     * Keeps input whose first inserted character is a digit, '+' or '-'. Returning null keeps it;
     * an empty string drops it.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Deletions arrive with an empty source; nothing to check
        if (start >= end) return null
        return if (Character.isDigit(source[start]) || list.contains(source[start])) null else ""
    }
}
