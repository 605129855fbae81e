package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * Keeps emoji out of a text field: typed or pasted emoji (pictographs, symbols, their joiners and
 * variation selectors) are dropped, the rest of the input stays.
 */
class EmojiInputFilter : InputFilter {

    /** Adds this filter to the EditText, keeping its other filters. */
    fun addTo(editText: EditText) {
        editText.filters = (editText.filters.filterNot { it is EmojiInputFilter } + this).toTypedArray()
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var removed = false
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            val size = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                removed = true
            } else {
                kept.append(source, i, i + size)
            }
            i += size
        }
        return if (removed) kept else null
    }

    private fun isEmoji(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF ||
            codePoint in 0x2600..0x27BF ||
            codePoint in 0x2B00..0x2BFF ||
            codePoint == 0x200D ||
            codePoint in 0xFE00..0xFE0F ||
            codePoint in 0x1F1E6..0x1F1FF
}
