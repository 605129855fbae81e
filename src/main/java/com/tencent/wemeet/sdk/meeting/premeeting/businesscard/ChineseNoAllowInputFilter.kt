package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class ChineseNoAllowInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Drops the insertion only when every character lies in U+4E00..U+9FA5. Empty or mixed
        // text passes.
        return if(Pattern.matches("^[\u4E00-\u9FA5]+$",source.toString())) ""  else null
    }
}
