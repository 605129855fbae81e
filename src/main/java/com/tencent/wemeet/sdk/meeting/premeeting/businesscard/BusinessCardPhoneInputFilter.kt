package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.text.InputFilter
import android.text.Spanned

class BusinessCardPhoneInputFilter : InputFilter {

    val list: List<Char> = listOf('+', '-')

    /**
     * Keeps input whose inserted characters are all digits, '+' or '-'. Returning null keeps it;
     * an empty string drops it.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Deletions arrive with an empty source; nothing to check
        if (start >= end) return null
        return if ((start until end).all { Character.isDigit(source[it]) || list.contains(source[it]) }) null else ""
    }
}
