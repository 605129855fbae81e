/*
 * EditText helpers for text-change callbacks, password-style input setup and a meeting-password
 * filter. setMeetingPasswordInputFilter replaces all existing filters with a six-character length
 * cap, followed by a filter that rejects any edit whose resulting text does not fully match the
 * given regex.
 */
package com.tencent.wemeet.ktextensions

import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import java.util.regex.Pattern

inline fun EditText.afterTextChanged(crossinline afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Null or empty text is reported as an empty string, so the callback never receives
            // null.
            if (editable == null || editable.isEmpty()) {
                afterTextChanged.invoke("")
            } else {
                afterTextChanged.invoke(editable.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
}

/**
 * 小米设备上通过反射将 mCursorDrawableRes 置为 0
 */
fun EditText.resetCursorDrawableRes() {
    try {

        // Other manufacturers return early; any exception from the reflection is swallowed,
        // leaving the cursor as it was.
        if (Build.MANUFACTURER.lowercase() != "xiaomi") {
            return
        }

        val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
        field.isAccessible = true
        field.set(this, 0)
    } catch (e: Exception) {
        //do nothing
    }
}

/**
 * 设置密码输入类型及密码是否可见
 *
 * @param enable 是否允许输入字母
 * @param showPassword 是否显示密码
 */
fun EditText.setEnablePasswordLetter(enable: Boolean, showPassword: Boolean = true) {
    // TYPE_CLASS_TEXT allows letters, while TYPE_CLASS_NUMBER restricts input to digits;
    // HideReturnsTransformationMethod then shows the characters and PasswordTransformationMethod
    // masks them.
    inputType = if (enable) {
        InputType.TYPE_CLASS_TEXT
    } else {
        InputType.TYPE_CLASS_NUMBER
    }
    transformationMethod = if (showPassword) {
        HideReturnsTransformationMethod.getInstance()
    } else {
        PasswordTransformationMethod.getInstance()
    }
}

const val MEETING_PASSWORD_MAX_LENGTH = 6

fun EditText.setMeetingPasswordInputFilter(regex: String) {
    this.filters = arrayOf(InputFilter.LengthFilter(MEETING_PASSWORD_MAX_LENGTH),
            object : InputFilter {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int,
                ): CharSequence? {
                    // Deletions have an empty source, so they are always accepted.
                    if (TextUtils.isEmpty(source)) {
                        return null
                    }

                    // Builds the text as it would look after the edit: dest with [dstart, dend)
                    // replaced by the inserted part of source.
                    val out = StringBuilder()
                    if (dest != null) {
                        out.append(dest)
                    }
                    out.replace(dstart, dend, source?.subSequence(start, end).toString())

                    // An empty string drops the whole insertion and null keeps it. For example,
                    // with regex \d* and text 12, typing a at the end gives 12a, which fails, so
                    // the a is discarded.
                    return if (!Pattern.compile(regex).matcher(out).matches()) {
                        ""
                    } else {
                        null
                    }
                }

            })
}
