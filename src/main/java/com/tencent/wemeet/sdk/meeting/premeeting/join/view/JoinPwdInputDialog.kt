/*
 * Password-entry dialog built on WmDialog that inflates its own layout and wires an EditText to
 * two trailing buttons, one to clear the text and one to toggle between masked and plain display.
 * Every text change runs through a single internal watcher that may reapply an input filter, shows
 * or hides both buttons by whether text is present, and then forwards the text to one optional
 * outside listener. Button callbacks and dismiss also hide the buttons or clear the field, so the
 * dialog can be reused without stale state. Callers configure it through setters for hint, title,
 * error text, loading state, filter pattern and letter support.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import com.tencent.wemeet.ktextensions.setEnablePasswordLetter
import com.tencent.wemeet.ktextensions.setMeetingPasswordInputFilter
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmLayoutPasswordInputDialogBinding
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.MemoryLeakUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class JoinPwdInputDialog(context: Context) : WmDialog(context) {

    private val view: View = View.inflate(context, R.layout.wm_layout_password_input_dialog, null)
    private val binding: WmLayoutPasswordInputDialogBinding = WmLayoutPasswordInputDialogBinding.bind(view)
    /**
     * Toggled by the show button and also handed to setEnablePasswordLetter, so letter support is
     * configured for the current masked or plain state.
     */
    private var showPassword: Boolean = false
    /**
     * Empty means no filter is applied on text changes; a new pattern only takes effect on the
     * next edit, not on text already entered.
     */
    private var inputPattern: String = ""
    /**
     * Only one outside listener is kept; a later addTextChangedListener call replaces the earlier
     * one.
     */
    private var outSideWatcher: AfterTextChanged? = null
    interface AfterTextChanged {
        fun afterTextChanged(s: Editable?)
    }

    private val textWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val etPassword = binding.etPassword
            // With a pattern set, the filter is reapplied on every change and the field's current
            // editableText is read back instead of the watcher's argument.
            val editable:Editable? = if (inputPattern.isNotEmpty()) {
                etPassword.setMeetingPasswordInputFilter(inputPattern)
                etPassword.editableText
            } else {
                s
            }
            // Both buttons appear only while there is text, so clearing to empty hides them both.
            binding.btnClearPassword.visibility = if (editable != null && editable.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.btnShowPassword.visibility = if (editable != null && editable.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The outside listener gets the same Editable that decided button visibility.
            outSideWatcher?.afterTextChanged(editable)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    init {
        // Asks for the soft keyboard to stay visible while the dialog's window is shown.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        setContentView(view)

        binding.btnShowPassword.setOnClickListener {
            showPassword = !showPassword
            setPasswordVisible(showPassword)
        }
        // Starts masked, matching showPassword being false.
        binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.etPassword.addTextChangedListener(textWatcher)

        // The clear button follows focus only while there is text to clear
        binding.etPassword.setOnFocusChangeListener { _, hasFocus ->
            if (binding.etPassword.text.isNotEmpty()) {
                binding.btnClearPassword.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        }

        binding.btnClearPassword.setOnClickListener {
            // setText fires the watcher, which already hides the buttons on empty text;
            // clearRightIcon hides them again directly.
            binding.etPassword.setText("")
            clearRightIcon()
        }
    }

    private fun clearRightIcon() {
        binding.btnShowPassword.visibility = View.GONE
        binding.btnClearPassword.visibility = View.GONE
    }

    private fun resetEditPasswordText(){
        // Detaching the watcher first means this clear does not notify the outside listener or
        // touch button visibility.
        binding.etPassword.removeTextChangedListener(textWatcher)
        binding.etPassword.setText("")
        binding.etPassword.addTextChangedListener(textWatcher)
    }

    /**
     * Swapping the transformation method can move the caret, so the selection is saved first and
     * put back after the swap.
     */
    private fun setPasswordVisible(visible: Boolean) {
        // 获取光标位置
        val selectionStart = binding.etPassword.selectionStart
        val selectionEnd = binding.etPassword.selectionEnd

        if (visible) {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.btnShowPassword.setImageResource(R.drawable.wm_input_icon_clear_code_normal)
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.btnShowPassword.setImageResource(R.drawable.wm_input_icon_code_normal)
        }
        // 重新设置光标位置
        binding.etPassword.setSelection(selectionStart, selectionEnd)
    }

    fun setHint(hint: String) {
        binding.etPassword.hint = hint
    }
    fun addTextChangedListener(afterTextChanged: AfterTextChanged){
        outSideWatcher = afterTextChanged
    }

    override fun negativeBtn(text: String, dismiss: Boolean, func: ((DialogInterface, Int) -> Unit)?): WmDialog {
        // Wraps the caller's callback so the trailing buttons are hidden after it runs; the
        // dismiss flag passes through unchanged.
        return super.negativeBtn(text, dismiss) { dialog, which ->
            func?.invoke(dialog, which)
            clearRightIcon()
        }
    }

    override fun positiveBtn(text: String, dismiss: Boolean, func: ((DialogInterface, Int) -> Unit)?): WmDialog {
        return super.positiveBtn(text, dismiss) { dialog, which ->
            func?.invoke(dialog, which)
            clearRightIcon()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so the field is empty the next time the dialog is shown.
        resetEditPasswordText()
        MemoryLeakUtil.fixInputMethod(context)
    }

    override fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
        // A null title still clears the text but leaves the title's visibility as it was; an empty
        // one hides it.
        if (title == null) {
            return
        }
        binding.tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
    }

    var password: String
        get() = binding.etPassword.text.toString()
        set(value) {
            // Goes through the watcher, so the filter and button visibility apply; the caret is
            // then placed at the end, e.g. "1234" leaves it at 4.
            binding.etPassword.setText(value)
            binding.etPassword.setSelection(value.length)
        }

    fun passwordRequestFocus(): Boolean {
        return binding.etPassword.requestFocus()
    }

    fun setErrorHint(error: String) {
        binding.tvErrorHint.text = error
    }

    fun setErrorHintVisibility(visible: Boolean) {
        binding.tvErrorHint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLoading(loading: Boolean) {
        binding.pbLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setPasswordInputFilter(filter: String) {
        inputPattern = filter
    }

    fun setSupportLetter(enableLetter: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enableLetter = $enableLetter", null, "unknown_file", "unknown_method", 0)
        binding.etPassword.setEnablePasswordLetter(enableLetter, showPassword)
    }

    fun negativeBtnEnable(enable: Boolean) {
        binding.btnNegative.isEnabled = enable
    }

    fun positiveBtnEnable(enable: Boolean) {
        binding.btnPositive.isEnabled = enable
    }
}
