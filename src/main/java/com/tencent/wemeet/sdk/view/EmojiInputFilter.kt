package com.tencent.wemeet.sdk.view

import android.text.Spanned

/**
 * Drops emoji from typed or pasted text (pictographs, dingbats and the joiners and variation
 * selectors that build emoji sequences); other text passes unchanged.
 */
class EmojiInputFilter : BaseInputFilter() {
    override val filterType: FilterType
        get() = FilterType.EmojiFilter

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            val count = Character.charCount(cp)
            if (isEmoji(cp)) {
                changed = true
            } else {
                kept.append(source, i, i + count)
            }
            i += count
        }
        return if (changed) kept else null
    }

    private fun isEmoji(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF ||
            cp == 0x200D || cp in 0xFE00..0xFE0F || cp in 0xE0020..0xE007F ||
            Character.getType(cp) == Character.OTHER_SYMBOL.toInt() && cp > 0xFFFF
}
