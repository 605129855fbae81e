package com.tencent.wemeet.sdk.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Limit the maximum length of edittext by bytes number.
 *
 * Single English character takes 1 byte and Chinese character takes 2 byte.
 *
 * @param maxCharLength Maximum number of letters
 * @param mEditText the EditText this watcher is attached to
 */
internal class MaxBytesTextWatcher(private val maxCharLength: Int,
                                private val mEditText: EditText) : TextWatcher {

    private var mInsertPos = 0
    private var mInsertCount = 0

    // To make the logic more clearer
    // Judge whether the EditText is modified by user or modified internal when onTextChanged occurs
    var mModifiedByUser = false
    var mPendCallbackModification = false

    init {
        mEditText.addTextChangedListener(this)
    }

    /**
     * Whether the character is at english size.
     *
     * @param char Characters to Judge
     * @return whether it is a alphabet with size of 1
     */
    private fun isSingleChar(char: Char): Boolean {
        // Only printable ASCII counts 1. Control characters and everything else count 2.
        if (char.code >= 0x20 && char.code < 0x80) {
            return true
        }
        return false
    }

    private fun getLetterSize(char: Char): Int {
        return if (isSingleChar(char)) {
            1
        } else {
            2
        }
    }

    private fun getCharLength(s: CharSequence): Int {
        var result = 0
        for (i in 0 until s.length) {
            result += getLetterSize(s[i])
        }
        return result
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Start and length of the inserted text, so only that part is trimmed.
        mInsertPos = start
        mInsertCount = after
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        val result = mEditText.text.toString()
        if (getCharLength(result) > maxCharLength) {
            try {
                val sub1 = result.substring(0, mInsertPos)
                val sub2 = result.substring(mInsertPos + mInsertCount, result.length)
                var sub3 = result.substring(mInsertPos, mInsertPos + mInsertCount)
                // Trims only when the text outside the insertion fits. Otherwise the text stays
                // over the limit.
                if (getCharLength(sub1) + getCharLength(sub2) <= maxCharLength) {
                    // Max 5: "abc" plus pasted "中文" counts 7. Dropping "文" gives "abc中" at 5, with
                    // the cursor at 4.
                    while (getCharLength(sub1 + sub3 + sub2) > maxCharLength && sub3.isNotEmpty()) {
                        sub3 = sub3.substring(0, sub3.length - 1)
                    }
                    val replacedContent = sub1 + sub3 + sub2
                    // setText runs this watcher again, but the new text is within the limit, so no
                    // second trim happens.
                    mEditText.setText(replacedContent)
                    mEditText.setSelection(sub1.length + sub3.length)
                }
            } catch (e: Exception) {
                // Out-of-range positions are logged, and the text is left unchanged.
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
        }
        // The pending flag marks a single change as programmatic and is then consumed.
        // mModifiedByUser is never cleared here.
        if (mPendCallbackModification) {
            mPendCallbackModification = false
        } else {
            mModifiedByUser = true
        }
    }
}
