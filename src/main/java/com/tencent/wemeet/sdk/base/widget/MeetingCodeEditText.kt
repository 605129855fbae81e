package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter

/**
 * The meeting code field of the join screen (written from its callers): digits only, at most
 * [maxNumber] of them, with the history drop-down of an auto-complete field. Every change is
 * reported to the [InputListener] with the code and whether it is complete; a paste, or text
 * committed by the input method in one piece, goes to the [OnPasteListener] (the view model
 * recognises the code in it and answers through [setTextWithPasteRecognition]).
 */
class MeetingCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    interface InputListener {
        fun inputChanged(meetingCode: String, isComplete: Boolean)
    }

    interface OnPasteListener {
        fun commitText(text: String)
        fun onPaste()
    }

    private var inputListener: InputListener? = null
    private var pasteListener: OnPasteListener? = null

    /** The longest code the field takes (the view model sends the limit). */
    var maxNumber: Int = DEFAULT_MAX_NUMBER
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value), DIGITS)
        }

    /** A code of [MIN_NUMBER] to [maxNumber] digits can be joined. */
    val isValid: Boolean
        get() = getMeetingCode().length in MIN_NUMBER..maxNumber

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        threshold = 0
        filters = arrayOf(InputFilter.LengthFilter(maxNumber), DIGITS)
        addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                inputListener?.inputChanged(getMeetingCode(), isValid)
            }
        })
    }

    fun getMeetingCode(): String = text?.toString()?.replace(" ", "") ?: ""

    fun setInputListener(listener: InputListener) {
        inputListener = listener
    }

    fun setOnCutCopyPasteListener(listener: OnPasteListener) {
        pasteListener = listener
    }

    /** Puts the code recognised from pasted text into the field, the cursor at its end. */
    fun setTextWithPasteRecognition(code: String) {
        setText(code)
        setSelection(text?.length ?: 0)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = pasteListener
        if (listener != null && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            listener.onPaste()
            return true
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(connection, true) {
            override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
                val listener = pasteListener
                // a single key goes in as typed; text put in as a whole is recognised first
                if (listener != null && text != null && text.length > 1) {
                    listener.commitText(text.toString())
                    return true
                }
                return super.commitText(text, newCursorPosition)
            }
        }
    }

    companion object {
        const val DEFAULT_MAX_NUMBER = 12
        const val MIN_NUMBER = 9
        private val DIGITS = InputFilter { source, start, end, _, _, _ ->
            val digits = StringBuilder()
            for (i in start until end) {
                if (Character.isDigit(source[i])) digits.append(source[i])
            }
            if (digits.length == end - start) null else digits
        }
    }
}
