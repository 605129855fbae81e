/*
 * Number field for a count of people that keeps its text within 1..maxPeople as the user types.
 * Each edit reaches onTextChanged, which drops one leading zero and then does one of two things.
 * If the text is in range, it keeps it and restores the normal colour. Otherwise it trims trailing
 * digits until the value fits and writes that back with the watcher detached. The listener hears
 * every accepted or rewritten value, and setInputError tints the field when digits had to be cut.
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
class BonusCountInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WmFormInputView(context, attrs, defStyleAttr), TextWatcher, View.OnClickListener {

    var listener: BonusMoneyInputView.OnTextChangedListener? = null

    var enableTextListener = true

    /**
     * Upper bound checked on every edit; the default sets no limit beyond what fits in an Int.
     */
    var maxPeople = Int.MAX_VALUE

    init {
        setThemeColor(ContextCompat.getColor(context, R.color.wm_text_primary_light))

        setContent {
            addTextChangedListener(this@BonusCountInputView)
            inputType = EditorInfo.TYPE_CLASS_NUMBER
            resetCursorDrawableRes()
        }

        setOnClickListener(this)
    }

    private fun beyondMaxOrMinValue(s: CharSequence?): Boolean {
        if (s == null) {
            return false
        }
        // Text that does not parse counts as 0 and so is out of range; this covers an empty string
        // and a number past Int range, so "99999999999" is trimmed until it parses.
        return (s.toString().toIntOrNull() ?: 0).let {
            it > maxPeople || it <= 0
        }
    }

    private fun calcValidStrInput(s: CharSequence?) = s?.let {
        var input: CharSequence? = it
        // Drops the last character until the value fits or nothing remains: with maxPeople 50,
        // "567" becomes "56", then "5".
        while (input?.isNotEmpty() == true && beyondMaxOrMinValue(input)) {
            input = input.subSequence(0, input.length - 1)
        }
        input?.toString().orEmpty()
    }.orEmpty()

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
        if (!enableTextListener) {
            return
        }
        var tmp: CharSequence = s ?: ""

        if (tmp.isNotEmpty() && tmp[0].toString() == "0") {
            tmp = tmp.removeRange(0, 1)
        }
        if (!beyondMaxOrMinValue(tmp) && tmp == s) {
            reset()
            listener?.onTextChanged(s)
        } else {
            val input = calcValidStrInput(tmp)
            setContent {
                // The watcher is detached around setText so that the rewrite does not re-enter
                // onTextChanged.
                removeTextChangedListener(this@BonusCountInputView)
                setText(input)
                listener?.onTextChanged(text)
                // Places the cursor after the inserted characters, clamped because trimming may
                // have made the text shorter.
                setSelection(if (start + count <= length()) start + count else length())
                addTextChangedListener(this@BonusCountInputView)
            }
            if ("" == s.toString()) {
                return
            }
            // Only a real range violation shows the error colour; a stripped leading zero such as
            // "05" becoming "5", or a cleared field, is corrected silently.
            if (tmp == s) {
                setInputError()
            }
        }
    }

    fun reset() {
        setThemeColor(ContextCompat.getColor(context, R.color.wm_text_primary_light))
    }

    fun setInputError() {
        setThemeColor(ContextCompat.getColor(context, R.color.wm_r3))
    }
}
