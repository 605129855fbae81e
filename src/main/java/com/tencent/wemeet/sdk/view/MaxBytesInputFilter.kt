package com.tencent.wemeet.sdk.view

import android.text.Spanned

/**
 * Limit the maximum length of edittext by bytes input number.
 *
 * Each character is counted by its UTF-8 byte size.
 *
 */
internal class MaxBytesInputFilter(private val maxBytes: Int) : BaseInputFilter() {
    override val filterType: FilterType
        get() = FilterType.MaxBytesFilter

    override fun filter(source: CharSequence,
                        start: Int,
                        end: Int,
                        dest: Spanned,
                        dstart: Int,
                        dend: Int): CharSequence? {
        //原始字符串长度
        var dindex = 0
        // Ends as bytes outside [dstart, dend); bytes inside it are replaced and not counted.
        var count = 0
        while (dindex < dest.length) {
            val c = dest[dindex]
            if (dstart <= dindex && dindex < dend) {
                // replaced by the input, not counted
            } else {
                count += getByteSize(c)
            }
            dindex++
        }
        //当前字符串最大的长度
        val textMaxLength = maxBytes - count
        // With no room left, the whole input is rejected.
        if (textMaxLength <= 0) {
            return ""
        }
        //输入框的输入总长度
        var selfSize = 0
        var sindex = 0
        while (sindex < source.length) {
            selfSize += getByteSize(source[sindex])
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
        // Budget 4, source "a中b": a leaves 3, 中 (3 bytes) leaves 0 and is kept, giving "a中". With
        // budget 3, 中 overshoots and only "a" is returned.
        while (sourceindex < source.length) {
            val c = source[sourceindex]
            surSize -= getByteSize(c)
            if (surSize <= 0) {
                if ((getByteSize(c) > 1 && surSize < 0) || Character.isHighSurrogate(c)) {
                    if (sb.isNotEmpty() && Character.isHighSurrogate(sb[sb.length - 1])) {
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
     * Number of bytes the character takes in UTF-8.
     *
     * @return the UTF-8 byte size of the character
     */
    private fun getByteSize(char: Char): Int {
        // toByteArray defaults to UTF-8. Each surrogate half counts as 2 so that a pair totals 4.
        if (Character.isSurrogate(char)) {
            return 2
        }
        val byteArray = char.toString().toByteArray()
        return byteArray.size
    }
}
