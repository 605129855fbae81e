/*
 * Amount field that allows at most two decimals, no value above maxMoney and no redundant leading
 * zeros. Insertions, and deletions that leave the value above maxMoney, go through
 * calcValidStrInput. It trims trailing characters until every rule holds, and the result is
 * written back with the watcher detached and sent to the listener. Deletions within the limit are
 * passed to the listener as typed. The nested OnTextChangedListener is also the callback type used
 * by BonusCountInputView.
 */
package com.tencent.wemeet.module.redpacket.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.resetCursorDrawableRes
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.uikit.input.WmFormInputView

@WemeetModule(name = "red_packet")
class BonusMoneyInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WmFormInputView(context, attrs, defStyleAttr), TextWatcher, View.OnClickListener {

    var maxMoney = Float.MAX_VALUE

    var listener: OnTextChangedListener? = null

    init {
        setThemeColor(ContextCompat.getColor(context, R.color.wm_text_primary_light))
        setContent {
            addTextChangedListener(this@BonusMoneyInputView)
            inputType = EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_FLAG_DECIMAL
            resetCursorDrawableRes()
        }

        setOnClickListener(this)
    }

    /**
     * True when more than two digits follow the dot: "1.234" has dotIndex 1 < 5 - 3, while "1.23"
     * gives 1 < 1, false. A leading dot (index 0) is checked the same way; no dot (-1) is never excess.
     */
    private fun beyond2decimal(dotIndex: Int, s: CharSequence): Boolean {
        return dotIndex >= 0 && dotIndex < s.length - 3
    }

    private fun beyondMaxValue(s: CharSequence?): Boolean {
        if (s == null) {
            return false
        }
        // Unparseable text such as an empty string counts as 0, so it is never above the limit.
        return (s.toString().toFloatOrNull() ?: 0f) > maxMoney
    }

    private fun isIllegalZeros(s: CharSequence): Boolean {
        val tmp = s.toString()
        // && binds tighter than ||, so two kinds of text are flagged: dot-free text of two or more
        // characters starting with 0, such as "05", and the exact text "0.000".
        return !tmp.contains(".") && tmp.length > 1 && tmp.startsWith("0") || tmp == "0.000"
    }

    private fun calcValidStrInput(s: CharSequence?): CharSequence {
        var input: CharSequence = s ?: ""
        // The dot position is taken once from the untrimmed text; a null s becomes "null", which
        // has no dot.
        val dotIndex = s.toString().indexOf(".")
        // Trimming stops at the first text that breaks no rule: "12.345" (dot at 2) becomes
        // "12.34", and with maxMoney 200, "250" becomes "25".
        while (input.isNotEmpty()
            && (beyond2decimal(dotIndex, input) || beyondMaxValue(input) || isIllegalZeros(input))
        ) {
            input = input.subSequence(0, input.length - 1)
        }
        return input
    }

    private fun setThemeColor(@ColorInt color: Int) {
        setOperationTextColor(color)
        setContent {
            setTextColor(color)
            setContentGravity(Gravity.END)
        }
        setTitleColor(color)
    }

    override fun onClick(v: View?) {
        requestContentFocus()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Deletions that stay within maxMoney skip validation and go straight to the listener.
        if (count <= 0 && !beyondMaxValue(s)) {
            listener?.onTextChanged(s)
            return
        }
        // A lone typed dot is rewritten as "0.".
        val input = calcValidStrInput(if (s.toString() == ".") "0." else s)

        var actualCount = count
        // The added 0 moves the cursor one further: start 0 with count 1 becomes 2, just after the
        // dot of "0.".
        if (s.toString() == ".") {
            actualCount++
        }
        setContent {
            removeTextChangedListener(this@BonusMoneyInputView)
            setText(input)
            // The listener receives the trimmed value, not the raw text s.
            listener?.onTextChanged(input)
            setSelection(if (start + actualCount <= input.length) start + actualCount else input.length)
            addTextChangedListener(this@BonusMoneyInputView)
        }
    }

    fun reset() {
        setThemeColor(ContextCompat.getColor(context, R.color.wm_text_primary_light))
    }

    fun setInputError() {
        setThemeColor(ContextCompat.getColor(context, R.color.wm_r3))
    }

    interface OnTextChangedListener {
        fun onTextChanged(s: CharSequence?)
    }
}
