/*
 * A password input view that sends what the user does to a view model and shows what the view
 * model sends back. Each edit goes to the view model as action 1 with the full text, and each tap
 * on the eye button goes as action 2. The view model replies through the annotated property
 * methods, which set the title, tips, hint, clear-button visibility, masking and error toasts.
 * Click and text listeners are attached in onFinishInflate, after the view is inflated from a
 * layout.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmViewPasswordWithTipsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.uikit.toast.ToastStyle
import com.tencent.wemeet.sdk.uikit.toast.WmToast

class PasswordWithTipsInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    View.OnClickListener,
    MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 171

    /**
     * Inflated in the field initializer, so the child views already exist when onFinishInflate
     * attaches listeners to them.
     */
    val binding: WmViewPasswordWithTipsBinding = WmViewPasswordWithTipsBinding.inflate(LayoutInflater.from(context), this)

    fun getPassword(): String = binding.etPassword.text.toString()

    /**
     * Changing the transformation method re-applies the text and can move the cursor, so the
     * selection is saved first and restored at the end.
     */
    private fun setPasswordVisible(visible: Boolean) {
        val selectionStart = binding.etPassword.selectionStart
        val selectionEnd = binding.etPassword.selectionEnd
        if (visible) {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.btnShowPassword.setImageResource(R.drawable.wm_input_icon_clear_code_normal)
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.btnShowPassword.setImageResource(R.drawable.wm_input_icon_code_normal)
        }
        binding.etPassword.setSelection(selectionStart, selectionEnd)
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        binding.etPassword.addTextChangedListener(watcher)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClearPassword -> {
                // Clearing the text fires afterTextChanged, so the view model receives action 1
                // with an empty string.
                binding.etPassword.setText("") //清除密码
            }
            R.id.btnShowPassword -> {
                // Masking is not toggled here; it changes only when the view model answers through
                // onBindPasswordVisibility.
                viewModel.handle(2)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.btnClearPassword.setOnClickListener(this)
        binding.btnShowPassword.setOnClickListener(this)
        binding.etPassword.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Sent on every change, including programmatic setText calls.
                viewModel.handle(1, Variant.ofString(editable.toString()))
            }
        })
        // With empty text the clear button keeps whatever visibility it had before; for example,
        // after clearing and then losing focus it is not hidden here.
        binding.etPassword.setOnFocusChangeListener { view, hasFocus -> //当获取焦点时应该显示清除密码的按钮
            if (binding.etPassword.text.isNotEmpty()) {
                binding.btnClearPassword.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        }
    }

    @VMProperty(name = 440604)
    fun onTitle(title: String) {
        binding.tvPasswordTitle.text = title
    }

    @VMProperty(name = 440605)
    fun onBindTips(tips: String) {
        binding.tvSetPasswordTips.text = tips
    }

    @VMProperty(name = 440603)
    fun onBindPasswordVisibility(visible: Boolean) {
        setPasswordVisible(visible)
    }

    @VMProperty(name = 440601)
    fun onBindErrorText(text: String) {
        // Errors are shown only as a short toast, not inline in the layout.
        WmToast.makeText(context, text, Toast.LENGTH_SHORT, ToastStyle.FAT)
    }

    @VMProperty(name = 440600)
    fun onBindClearBtnVisibility(visible: Boolean) {
        // Both this method and the focus listener set this visibility, so whichever runs last
        // decides it.
        binding.btnClearPassword.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 440606)
    fun onBindHint(hint: String) {
        binding.etPassword.hint = hint
    }

}
