package com.tencent.wemeet.module.invite.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The dial screen's number field: shows a number as given (a contact's number as the contacts list
 * formats it) and keeps the number to dial beside it.
 */
class PhoneNumberEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var shownNumber: String? = null
    private var dialNumber: String? = null

    /** The number to dial: the one set with [setNumber] while its shown text stands, else the typed text. */
    val rawNumber: String
        get() {
            val text = text?.toString() ?: ""
            return if (shownNumber != null && text == shownNumber) dialNumber ?: text else text
        }

    /** Shows [shown] and dials [raw] until the text is edited. */
    fun setNumber(shown: String, raw: String) {
        shownNumber = shown
        dialNumber = raw
        setText(shown)
        setSelection(shown.length)
    }
}
