package com.tencent.wemeet.sdk.view

import android.text.Spanned

/**
 * Drops emoji from what is typed or pasted: surrogate pairs and other symbols (emoji, dingbats)
 * are removed, the rest of the input is kept.
 */
class EmojiInputFilter : BaseInputFilter() {

    override val filterType: FilterType
        get() = FilterType.EmojiFilter

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sb = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            val cp = Character.codePointAt(source, i)
            val count = Character.charCount(cp)
            if (isEmoji(cp)) {
                changed = true
            } else {
                sb.appendCodePoint(cp)
            }
            i += count
        }
        return if (changed) sb else null
    }

    private fun isEmoji(cp: Int): Boolean {
        if (Character.isSupplementaryCodePoint(cp)) return true
        val type = Character.getType(cp)
        return type == Character.OTHER_SYMBOL.toInt() || type == Character.SURROGATE.toInt() ||
            cp == 0x200D || cp in 0xFE00..0xFE0F
    }
}
