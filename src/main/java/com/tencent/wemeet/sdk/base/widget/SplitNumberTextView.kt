/*
 * A TextView that displays its text with a non-breaking space after every step characters, and
 * scales the width of each of those spaces with a ScaleXSpan. setText stores the text it receives
 * and rebuilds the displayed spannable. getText returns the stored text without the inserted
 * spaces. Spacing, step and the minimum length before grouping come from XML attributes, and
 * spacing and step can be changed later through setSpacing and setStep.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ScaleXSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 功能描述：切分数字用的TextView
 */
class SplitNumberTextView(ctx: Context, attrs: AttributeSet?) : AppCompatTextView(ctx, attrs) {
    companion object {
        private const val TAG = "SplitNumberTextView"

        // 默认空格间隔倍数
        private const val DEFAULT_SPACING = 5.0f

        // 默认空格间隔
        private const val DEFAULT_STEP = 3
    }

    /**
     * 原始文本
     */
    private lateinit var mOriginalText: CharSequence

    // 空格宽度倍数，可由wemeet_spacing配置
    private var mSpacing = DEFAULT_SPACING

    // 空格间隔3个
    private var mStep = DEFAULT_STEP

    // 在多少个字符后面才插入空格
    private var mMinFormatLength = 3

    /**
     * The styled attributes override the defaults only when attrs is present; a step of zero or
     * less is logged and replaced by 3.
     */
    init {
        attrs?.run {
            val ta = ctx.obtainStyledAttributes(attrs, R.styleable.WMSplitNumberTextView)
            mSpacing = ta.getFloat(R.styleable.WMSplitNumberTextView_wemeet_spacing, mSpacing)
            mStep = ta.getInteger(R.styleable.WMSplitNumberTextView_wemeet_step, mStep)
            mMinFormatLength = ta.getInteger(R.styleable.WMSplitNumberTextView_wemeet_min_format_length, mMinFormatLength)
            ta.recycle()
            if (mStep <= 0) {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "mStep <= 0, $mStep", null, "unknown_file", "unknown_method", 0)
                mStep = DEFAULT_STEP
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            letterSpacing = 0.05f
        }
        applySpacing()
    }

    private fun applySpacing() {
        // 空文本直接显示
        if (TextUtils.isEmpty(mOriginalText)) {
            super.setText(mOriginalText, BufferType.SPANNABLE)
            return
        }
        if (mStep == 0) {
            super.setText(mOriginalText, BufferType.SPANNABLE)
            return
        }
        // 文本不超过mMinFormatLength个字符时不插入空格
        if (mOriginalText.length <= mMinFormatLength) {
            super.setText(mOriginalText, BufferType.SPANNABLE)
            return
        }
        // A space goes after each index where i % mStep == mStep - 1, except after the last
        // character: with step 3, 123456789 becomes 123 456 789 with two inserted spaces.
        var result: StringBuilder = StringBuilder()
        for (i in 0..mOriginalText.length - 1) {
            result.append(mOriginalText[i])
            if (i % mStep == mStep - 1) {
                if (i + 1 < mOriginalText.length) {
                    // 每隔mStep个字符在后面加一个空格
                    result.append('\u00A0')
                }
            }
        }
        var span = SpannableString(result.toString())
        // 当前字符在span中的位置（含已插入的空格）
        var index = 0
        for (i in 0..mOriginalText.length - 1) {
            if (i % mStep == mStep - 1 && index + 2 < span!!.length) {
                // 每隔mStep个字符，按mSpacing缩放空格宽度
                span!!.setSpan(ScaleXSpan((mSpacing + 1) / 10), index + 1, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                index++
            }
            index++
        }

        super.setText(span, BufferType.SPANNABLE)
    }

    /**
     * Callers read back the text without the display spaces.
     */
    override fun getText(): CharSequence? {
        return mOriginalText
    }

    /**
     * 可以设置字间隔倍数
     */
    fun setSpacing(spacing: Float) {
        mSpacing = spacing
        applySpacing()
    }

    /**
     * A step of zero or less is ignored, and the previous value is kept.
     */
    fun setStep(step: Int) {
        if (step > 0) {
            mStep = step
            applySpacing()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        // Null is stored as an empty string, which applySpacing shows unchanged.
        mOriginalText = text ?: ""
        applySpacing()
    }
}
