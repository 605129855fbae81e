/*
 * A password field with a title, an error line, a clear button and a forgot-password link,
 * inflated from its binding into itself. Callers supply the click handlers for the clear button
 * and the link, attach text watchers, and push error text in. setErrorText switches the underline
 * drawable and the error label together. onFinishInflate only adds focus handling, which shows the
 * clear button while the field is focused and not empty.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewPasswordInputBinding

/**
 * 密码输入View
 */
class PasswordInputView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val binding = WmViewPasswordInputBinding.inflate(LayoutInflater.from(context), this)

    fun addTextChangedListener(textWatcher: TextWatcher) {
        binding.etPassword.addTextChangedListener(textWatcher)
    }

    fun getPassword(): String {
        return binding.etPassword.text.toString()
    }

    fun setOnForgetBtnClickListener(onClickListener: OnClickListener) {
        binding.tvGuideToForgetPassword.setOnClickListener(onClickListener)
    }

    fun setForgetTextVisibility(visibility: Boolean) {
        binding.tvGuideToForgetPassword.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setPassword(text: String) {
        binding.etPassword.setText(text)
        // Puts the cursor after the last character so typing continues at the end of the set
        // password.
        binding.etPassword.setSelection(binding.etPassword.text.length)
    }

    fun setPasswordTitle(text: String) {
        binding.tvPasswordTitle.text = text
    }

    fun setPasswordHint(text: String) {
        binding.etPassword.hint = text
    }

    fun setForgetText(text: String) {
        binding.tvGuideToForgetPassword.text = text
    }

    fun setErrorText(text: String) {
        // Blank text, such as "" or only spaces, clears the error state. The label turns INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if (text.isNotBlank()) {
            binding.etPassword.setBackgroundResource(R.drawable.wm_bg_underline_error)
            binding.tvErrorInfo.text = text
            binding.tvErrorInfo.visibility = VISIBLE
        } else {
            binding.etPassword.setBackgroundResource(R.drawable.wm_bg_underline)
            binding.tvErrorInfo.text = ""
            binding.tvErrorInfo.visibility = INVISIBLE
        }
    }

    fun setClearButtonVisibility(visibility: Boolean) {
        if (visibility) {
            binding.btnClearPassword.visibility = VISIBLE
        } else {
            binding.btnClearPassword.visibility = GONE
        }
    }

    fun setOnClearBtnClickListener(onClickListener: OnClickListener) {
        // No clearing is wired here by default, so the caller's listener must empty the field
        // itself.
        binding.btnClearPassword.setOnClickListener(onClickListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val etPassword = binding.etPassword
        etPassword.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                val text = binding.etPassword.text
                val textLength = text.length
                // With an empty field the clear button is left as it was, so its visibility then
                // depends on earlier setClearButtonVisibility calls.
                if (textLength > 0) {
                    binding.btnClearPassword.visibility = if (hasFocus) VISIBLE else GONE
                }
            }
    }
}
