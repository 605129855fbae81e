package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter

/**
 * The rooms screen's cast code field (written from its callers): letters and digits, spaces
 * dropped, at most [MAX_LENGTH]; every change is reported to the [InputListener] with the code and
 * whether it has [MIN_LENGTH] characters.
 */
class CastCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface InputListener {
        fun inputChanged(castCode: String, isComplete: Boolean)
    }

    private var inputListener: InputListener? = null

    /** The code as typed, without spaces. */
    val castCode: String
        get() = text?.toString()?.replace(" ", "") ?: ""

    init {
        filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            for (i in start until end) {
                if (Character.isLetterOrDigit(source[i])) kept.append(source[i])
            }
            if (kept.length == end - start) null else kept
        }, InputFilter.LengthFilter(MAX_LENGTH))
        addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                inputListener?.inputChanged(castCode, castCode.length >= MIN_LENGTH)
            }
        })
    }

    fun setInputListener(listener: InputListener) {
        inputListener = listener
    }

    companion object {
        const val MIN_LENGTH = 6
        const val MAX_LENGTH = 12
    }
}
