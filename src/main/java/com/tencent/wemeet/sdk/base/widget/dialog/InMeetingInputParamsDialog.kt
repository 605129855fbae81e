/*
 * Collects a nickname and an optional password, plus microphone, camera and speaker switches, in a
 * dialog the user cannot cancel with the back key. Callers set the title, button texts and
 * listeners, and attach their own text watchers. They then read the results through getNickname,
 * getPassword and the switch getters. The password field's clear and show buttons are driven by
 * its internal text watcher and focus listener. showPassword holds the current display mode
 * between clicks. show defers the real display until the activity window is attached, and dismiss
 * does nothing while the activity is finishing.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setEnablePasswordLetter
import com.tencent.wemeet.ktextensions.setMeetingPasswordInputFilter
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.sdk.databinding.WmInMeetingInputDialogBinding
import com.tencent.wemeet.sdk.util.KeyboardUtil
import com.tencent.wemeet.sdk.view.EditTextInputClipper

/**
 * 创建会议中的JoinMeeting时的输入参数的dialog
 */
class InMeetingInputParamsDialog(context: Context) :
    Dialog(context) {

    /**
     * Construction fails with IllegalArgumentException unless the context resolves to an activity;
     * show and dismiss both work through this activity.
     */
    private val mActivity = context.asActivity()
        ?: throw IllegalArgumentException("context must be a activity for dialog!")
    private val binding: WmInMeetingInputDialogBinding
    private var showPassword = false
    /**
     * The default of 2 hides nothing by itself: only setInputParamsType changes the password
     * field's visibility.
     */
    private var mInputParamsType = 2

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 去除 Window 的默认背景
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 强制让软键盘不遮挡弹窗
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        val root = View.inflate(context, R.layout.wm_in_meeting_input_dialog, null)
        binding = WmInMeetingInputDialogBinding.bind(root)
        setContentView(root)
        // The back key does not close the dialog, so callers must call dismiss from their button
        // listeners.
        setCancelable(false)

        // Clips the nickname to the length held in the wm_meeting_nickname_max_length integer
        // resource.
        EditTextInputClipper(binding.etNickname).trimText(
            R.integer.wm_meeting_nickname_max_length,
            true
        )
        // The binding declares these password buttons nullable, so every access uses ?. and does
        // nothing when a layout lacks the view.
        binding.btnShowPassword?.setOnClickListener {
            // Each click flips the mode, so the first click shows the password in clear, because
            // the field starts hidden.
            showPassword = !showPassword
            // 控制密码显示的隐藏 默认隐藏
            setPasswordVisible(showPassword)
        }
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Both buttons follow only emptiness here, not focus. For example, typing "1" shows
            // both buttons, and deleting it hides both.
            override fun afterTextChanged(result: Editable?) {
                binding.btnClearPassword?.visibility = if (result != null && result.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.btnShowPassword?.visibility = if (result != null && result.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })

        // The focus rule acts only on non-empty text, and it touches only the clear button. The
        // show button stays visible after focus leaves.
        binding.etPassword.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
            // 密码框有内容时，清除图标仅在密码框处于焦点时显示
            if (binding.etPassword.text.isNotEmpty()) {
                binding.btnClearPassword?.visibility = if (focus) View.VISIBLE else View.GONE
            }
        }
        binding.btnClearPassword?.setOnClickListener {
            // setText("") already hides both buttons through afterTextChanged; clearRightIcon
            // hides them again directly.
            binding.etPassword.setText("")
            clearRightIcon()
        }
    }


    /**
     * The watcher runs next to the dialog's own listeners and also fires on programmatic changes
     * such as setNickname.
     */
    fun addNicknameWatcher(watcher: TextWatcher) {
        binding.etNickname.addTextChangedListener(watcher)
    }

    fun addPasswordWatcher(watcher: TextWatcher) {
        binding.etPassword.addTextChangedListener(watcher)
    }


    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setPasswordInputFilter(pattern: String) {
        binding.etPassword.setMeetingPasswordInputFilter(pattern)
    }

    /**
     * 设置inputParam的类型，类型为 2 时隐藏密码输入框
     */
    fun setInputParamsType( inputParamsType: Int) {
        mInputParamsType = inputParamsType
        // The field is only ever hidden. Passing a different type after 2 leaves it hidden.
        if (mInputParamsType == 2) {
            binding.etPassword.visibility = View.GONE
        }
    }

    fun setVisitorLogin(visitorLoginDesc: String, onClickListener: View.OnClickListener?) {
        binding.tvLoginToJoinMeeting.text = visitorLoginDesc
        // A null listener hides the login link and clears any earlier click handler.
        binding.tvLoginToJoinMeeting.visibility = if (onClickListener != null) View.VISIBLE else View.GONE
        binding.tvLoginToJoinMeeting.setOnClickListener(onClickListener)
    }


    fun setJoinMeetingParamsTitle(title: String) {
        binding.tvJoinMeetingParamsTitle?.text = title
    }

    fun getNickname() = binding.etNickname.text.toString()

    fun setNickname(text: String) {
        binding.etNickname.apply {
            setText(text)
            // Moves the cursor to the end of the new text. For example, "Alice" gives selection 5.
            setSelection(this.text.length)
        }
    }

    /**
     * 更改确认按钮状态
     *
     * @param enable 是否可点击
     */
    fun enablePositiveButton(enable: Boolean) {
        binding.btnPositive.isEnabled = enable
    }

    /**
     * Returns the raw text, whether or not the field is currently shown, with no trimming.
     */
    fun getPassword() = binding.etPassword.text.toString()

    /**
     * 设置开关组是否可见
     */
    fun setAllSwitchVisible(visible: Boolean) {
        binding.cbGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 获取麦克风开关状态
     */
    fun getMicSwitch(): Boolean {
        return binding.meetingMic.isChecked()
    }

    /**
     * 获取相机开关状态
     */
    fun getCameraSwitch(): Boolean {
        return binding.meetingCamera.isChecked()
    }

    /**
     * 获取扬声器开关状态
     */
    fun getSpeakerSwitch(): Boolean {
        return binding.meetingSpeaker.isChecked()
    }

    /**
     * 设置麦克风开关状态
     */
    fun setMicSwitch(state: Boolean) {
        binding.meetingMic.setCheck(state)
    }

    /**
     * 设置相机开关状态
     */
    fun setCameraSwitch(state: Boolean) {
        binding.meetingCamera.setCheck(state)
    }

    /**
     * 设置扬声器开关状态
     */
    fun setSpeakerSwitch(state: Boolean) {
        binding.meetingSpeaker.setCheck(state)
    }

    /**
     * 设置相机标题
     */
    fun setCameraTitle(title: String) {
        binding.meetingCamera.setTitle(title)
    }

    /**
     * 设置麦克风标题
     */
    fun setMicTitle(title: String) {
        binding.meetingMic.setTitle(title)
    }

    /**
     * 设置扬声器标题
     */
    fun setSpeakerTitle(title: String) {
        binding.meetingSpeaker.setTitle(title)
    }

    /**
     * 设置是否支持英文
     */
    fun setSupportLetter(supportLetter: Boolean) {
        // The current showPassword state is passed along, so the call receives whether the
        // password is displayed in clear.
        binding.etPassword.setEnablePasswordLetter(supportLetter, showPassword)
    }

    fun setPositiveButton(
        @StringRes textResId: Int,
        listener: View.OnClickListener,
    ) {
        binding.btnPositive.setText(textResId)
        binding.btnPositive.setOnClickListener(listener)
    }

    fun setNegativeButton(
        @StringRes textResId: Int,
        listener: View.OnClickListener,
    ) {
        binding.btnNegative.setText(textResId)
        binding.btnNegative.setOnClickListener(listener)
    }

    override fun dismiss() {
        // While the activity is finishing, the method neither dismisses the dialog nor hides the
        // keyboard.
        if (mActivity.isFinishing) {
            return
        }
        super.dismiss()
        // The keyboard is hidden after the dialog closes, and only when it is reported visible.
        if (KeyboardUtil.isSoftInputVisible(mActivity)) {
            KeyboardUtil.hideSoftInput(mActivity)
        }
    }

    override fun show() {
        // The call returns before the dialog is actually shown. The real show runs later on the UI
        // thread, once the activity window is attached.
        mActivity.postOnUiThreadAfterWindowAttached {
            super.show()
        }
    }

    private fun clearRightIcon() {
        binding.btnShowPassword?.visibility = View.GONE
        binding.btnClearPassword?.visibility = View.GONE
    }
    private fun  setPasswordVisible(pwdShowFlag:Boolean) {
        // Changing transformationMethod can move the cursor, so the selection is saved first. For
        // example, a cursor at 3 in "123456" is back at 3 after the toggle.
        val selectionStart = binding.etPassword.selectionStart
        val selectionEnd = binding.etPassword.selectionEnd
        //如果选中，显示密码
        if (pwdShowFlag) {
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod
                .getInstance()
            // The icon is swapped together with the mode, so it reflects whether the text is
            // visible.
            binding.btnShowPassword?.setImageResource(R.drawable.wm_input_icon_clear_code_normal)
        } else {
            binding.etPassword.transformationMethod = PasswordTransformationMethod
                .getInstance()
            binding.btnShowPassword?.setImageResource(R.drawable.wm_input_icon_code_normal)
        }
        //恢复切换前的光标位置
        binding.etPassword.setSelection(selectionStart, selectionEnd)

    }
}
