/*
 * Helpers that apply text and theme text styles to TextViews. applyText skips unchanged text, and
 * applySplitText measures with the view's paint and breaks long text at one index. Every style
 * overload ends in the first applyTextViewStyle, where a zero size, colour or line spacing leaves
 * the view's own setting.
 */
package com.tencent.wemeet.uikit.util

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import kotlin.math.abs

object TextViewUtil {

    /**
     * Sizes closer than 0.01 count as equal, for example 14f and 14.005f.
     */
    private const val TEXT_SIZE_EPSILON = 0.01f

    /**
     * Sets the text only when it differs, so an unchanged text does not relayout.
     */
    @JvmStatic
    fun applyText(textView: TextView, text: CharSequence?) {
        val value = text ?: ""
        // TextUtils.equals compares characters only, so a text that differs just in spans is not
        // set again.
        if (!TextUtils.equals(textView.text, value)) {
            textView.text = value
        }
    }

    @JvmStatic
    fun measureTextLength(textView: TextView, text: CharSequence?): Float {
        if (text.isNullOrEmpty()) {
            return 0f
        }
        // Uses the view's current paint, so apply size and typeface before measuring.
        return textView.paint.measureText(text, 0, text.length)
    }

    @JvmStatic
    fun isTextSizeEqual(size1: Float, size2: Float): Boolean = abs(size1 - size2) < TEXT_SIZE_EPSILON

    /**
     * Breaks the text into two lines at splitIndex when it does not fit in width pixels.
     */
    @JvmStatic
    fun applySplitText(textView: TextView, width: Int, text: String, splitIndex: Int) {
        // Example: "ABCDEF" with splitIndex 3, measuring 150 px against a width of 100, becomes
        // "ABC\nDEF". An index at either end, or a text that fits, is applied unchanged.
        if (splitIndex <= 0 || splitIndex >= text.length || measureTextLength(textView, text) <= width) {
            applyText(textView, text)
            return
        }
        // Cleared so the broken text shows without an ellipsis; later calls do not restore it.
        textView.ellipsize = null
        applyText(textView, text.substring(0, splitIndex) + "\n" + text.substring(splitIndex))
    }

    /**
     * textSize is in sp; a colour state list wins over the plain colour; a line spacing of 0 keeps
     * the view's own.
     */
    @JvmStatic
    fun applyTextViewStyle(
        textView: TextView,
        textSize: Float,
        textColor: Int = 0,
        colorStateList: ColorStateList? = null,
        textStyle: Int = Typeface.NORMAL,
        textLineSpacingMulti: Float = 0f
    ) {
        if (textSize > 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
        if (colorStateList != null) {
            textView.setTextColor(colorStateList)
        } else if (textColor != 0) {
            textView.setTextColor(textColor)
        }
        // Passing the style again makes TextView fake bold or italic when the derived typeface
        // lacks them.
        textView.setTypeface(Typeface.create(textView.typeface, textStyle), textStyle)
        if (textLineSpacingMulti > 0f) {
            // Adds no extra spacing and scales the line height; for example, 1.5 gives one and a
            // half lines.
            textView.setLineSpacing(0f, textLineSpacingMulti)
        }
    }

    /**
     * Java overload; line spacing comes before style here, the reverse of the main overload.
     */
    @JvmStatic
    fun applyTextViewStyle(
        textView: TextView,
        textSizeSp: Float,
        textColor: Int,
        lineSpacingMulti: Float,
        style: Int
    ) {
        applyTextViewStyle(textView, textSizeSp, textColor, null, style, lineSpacingMulti)
    }

    /**
     * Renamed on the JVM because its signature would equal the static overload's; the call inside
     * resolves to that static one.
     */
    @JvmName("applyTextViewStyleExt")
    fun TextView.applyTextViewStyle(
        textSize: Float,
        textColor: Int = 0,
        colorStateList: ColorStateList? = null,
        textStyle: Int = Typeface.NORMAL,
        textLineSpacingMulti: Float = 0f
    ) {
        applyTextViewStyle(this, textSize, textColor, colorStateList, textStyle, textLineSpacingMulti)
    }

    @JvmStatic
    fun applyEditTextStyle(
        editText: EditText,
        textSize: Float,
        textColor: Int,
        textStyle: Int,
        textLineSpacingMulti: Float,
        hintTextColor: Int
    ) {
        applyTextViewStyle(editText, textSize, textColor, null, textStyle, textLineSpacingMulti)
        if (hintTextColor != 0) {
            editText.setHintTextColor(hintTextColor)
        }
    }
}
