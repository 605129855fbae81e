/*
 * A name entry field with a title, an optional tip line and a clear button, inflated from its
 * binding into itself. onFinishInflate makes this view the clear button's click handler, whose
 * onClick empties the field. It also caps input length through EditTextInputClipper and ties the
 * clear button's visibility to focus. Callers set the text and hint, read the name and attach text
 * watchers, and each of these acts directly on the inner field.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewNameWithTipsBinding
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.view.EditTextInputClipper

/**
 * 名字输入
 */
class NameWithTipsInputView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    private val binding = WmViewNameWithTipsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The tip line shows only once this is called, and no method here hides it again.
     */
    fun setTips(tips: String) {
        binding.tvSetNameTips.text = tips
        binding.tvSetNameTips.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        binding.tvNameTitle.text = title
    }

    fun getName(): String {
        return binding.etName.text.toString()
    }

    fun setHint(hint: String) {
        binding.etName.hint = hint
    }

    fun setText(text: String) {
        binding.etName.setText(text)
    }

    fun setClearBtnVisibility(visibility: Boolean) {
        if (visibility) {
            binding.btnClear.visibility = View.VISIBLE
        } else {
            binding.btnClear.visibility = View.GONE
        }
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        binding.etName.addTextChangedListener(textWatcher)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btnClear) {
            binding.etName.setText("")
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.btnClear.setOnClickListener(this)

        val etName = binding.etName
        val nameClipper = EditTextInputClipper(etName)
        // Caps the name using the nickname maximum length, given as an integer resource id.
        nameClipper.trimText(R.integer.wm_profile_nickname_max_length, true)

        etName.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                val text = etName.text
                val textLength = text.length
                // With an empty field the button keeps whatever visibility it had, so a focus
                // change alone doesn't reveal a clear button for empty text.
                if (textLength > 0) {
                    binding.btnClear.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }
            }
    }

    fun setErrorText(text: String) {
        // The error goes to WmToast.makeText with a short duration instead of an inline label.
        WmToast.makeText(context, text, Toast.LENGTH_SHORT)
    }
}
