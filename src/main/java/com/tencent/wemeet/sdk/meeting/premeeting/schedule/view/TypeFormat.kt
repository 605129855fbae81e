/*
 * Turns a raw value into styled text. A subclass's convert supplies the main part, and format
 * appends a suffix drawn at a fixed absolute size.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import com.tencent.wemeet.sdk.base.widget.CustomTypefaceSpan

abstract class TypeFormat {
    abstract fun convert(time: String): String
    /**
     * Returns an empty span for empty input, an empty conversion or any exception from convert.
     * Example: convert giving "30" and append "min" yields "30min" with the default typeface on
     * 0..2 and the 24 pixel size on 2..5.
     */
    fun format(value: String, append: String): Spannable =
        if (value.isEmpty()) SpannableString("") else try {
            convert(value).let { new ->
                if (new.isNotEmpty()) {
                    val text = new + append
                    SpannableStringBuilder(text).apply {
                        setSpan(
                            CustomTypefaceSpan(
                                "", Typeface.DEFAULT
                            ),
                            0,
                            new.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            AbsoluteSizeSpan(24),
                            new.length,
                            text.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else SpannableString("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SpannableString("")
        }
}
