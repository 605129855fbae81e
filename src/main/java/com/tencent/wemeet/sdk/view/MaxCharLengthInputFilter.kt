package com.tencent.wemeet.sdk.view

import android.text.Spanned

/**
 * Limit the maximum length of edittext by characters input number
 *
 * Printable ASCII characters take 1 length occupation
 * and Chinese character and any other character takes 2 length.
 *
 * @param maxCharLength Maximum number of letters(1 or 2 length separately)
 */
internal class MaxCharLengthInputFilter(val maxCharLength: Int) : BaseInputFilter() {
    companion object {
        /**
         * Units per character, not bytes.
         */
        const val SINGLE_LETTER_SIZE = 1
        const val DOUBLE_LETTER_SIZE = 2
    }

    override val filterType: FilterType
        get() = FilterType.MaxCharFilter

    override fun filter(source: CharSequence,
                        start: Int,
                        end: Int,
                        dest: Spanned,
                        dstart: Int,
                        dend: Int): CharSequence? {
        //原始字符串长度
        var dindex = 0
        var count = 0
        // Sums the replaced range [dstart, dend). count includes that range too, so it is
        // given back below.
        var staykeets = 0
        while (dindex < dest.length) {
            val c = dest[dindex]
            if (dstart <= dindex && dindex < dend) {
                staykeets += getLetterSize(c)
            }
            count += getLetterSize(c)
            dindex++
        }
        //当前字符串最大的长度
        val textMaxLength = maxCharLength - count + staykeets
        // Max 10, dest "abcd" with "bc" replaced: count 4 and staykeets 2 leave 8. Zero or less
        // rejects the input.
        if (textMaxLength <= 0) {
            return ""
        }
        //输入框的输入总长度
        var selfSize = 0
        var sindex = 0
        while (sindex < source.length) {
            selfSize += getLetterSize(source[sindex])
            sindex++
        }
        //没超过最大长度，返回null正常输入
        if (textMaxLength >= selfSize) {
            return null
        }
        //超过最大长度的，字符串做截取操作
        var surSize = textMaxLength
        val sb = StringBuffer()
        var sourceindex = 0
        while (sourceindex < source.length) {
            val c = source[sourceindex]
            surSize -= getLetterSize(c)
            // Budget 3, "a中b": a leaves 2, 中 leaves 0 and is kept, giving "a中". With budget 2, 中
            // overshoots and only "a" remains.
            if (surSize <= 0) {
                if ((!isLetter(c) && surSize < 0) || c.isHighSurrogate()) {
                    if (sb.isNotEmpty() && sb[sb.length - 1].isHighSurrogate()) {
                        sb.setLength(sb.length - 1)
                    }
                    return sb
                }
                sb.append(c)
                break
            } else {
                sb.append(c)
            }
            sourceindex++
        }
        return sb
    }

    /**
     * Whether the character is at english size.
     *
     * @param char Characters to Judge
     * @return whether it is a printable ASCII character with size of 1
     */
    private fun isSingleChar(char: Char): Boolean {
        // Control characters such as newline and tab fall outside 0x20..0x7F and count 2.
        if (char.code >= 0x20 && char.code < 0x80) {
            return true
        }
        return false
    }

    /**
     * Whether the character is a english letter or digit.
     *
     * @param char Characters to Judge
     * @return whether it is a letter or digit
     */
    private fun isLetter(char: Char): Boolean {
        return char in 'a'..'z' || char in 'A'..'Z' || char in '0'..'9'
    }

    private fun getLetterSize(char: Char): Int {
        return if (isSingleChar(char)) {
            SINGLE_LETTER_SIZE
        } else {
            DOUBLE_LETTER_SIZE
        }
    }
}
