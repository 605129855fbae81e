/*
 * Input filter that caps the field at max chars, counting only the text that stays outside the
 * replaced range.
 */
package com.tencent.wemeet.sdk.view

import android.text.Spanned

internal class MaxLengthInputFilter(private val max: Int) : BaseInputFilter() {
    override val filterType: FilterType
        get() = FilterType.MaxLengthFilter

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Max 5, dest "abcd" with "b" replaced: 5 - 3 leaves 2.
        val keep = max - (dest.length - (dend - dstart))
        if (keep <= 0) {
            return ""
        } else if (keep >= end - start) {
            return null // keep original
        } else {
            var needCut = keep + start
            // Backs off one char so a surrogate pair is never split; if that empties the cut,
            // nothing is inserted.
            if (Character.isHighSurrogate(source[needCut - 1])) {
                --needCut
                if (needCut == start) {
                    return ""
                }
            }
            return source.subSequence(start, needCut)
        }
    }
}
