/*
 * A phone-number and SMS-code login screen that passes user actions to a StatefulViewModel and
 * shows the values the view model binds back. Clicks and text edits become Variant maps holding
 * the area and phone, plus the code for login, and go through getViewModel().handle under separate
 * numeric ids. The annotated onBind methods set the title, labels, login button state and register
 * link visibility. onFinishInflate wires every listener and provider, and it prefills the phone
 * number from the launching activity's extras after the first layout.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmSmsCodeLoginViewBinding
import com.tencent.wemeet.sdk.account.view.TouchHideImmConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.privacy.PrivacyPermissionDialogUtils
import com.tencent.wemeet.sdk.privacy.PrivacyUIAlertHandler

@WemeetModule(name = "login")
class SmsCodeLoginView(context: Context, attrs: AttributeSet) :
    TouchHideImmConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>,
    View.OnClickListener {
    /**
     * Inflating with this as parent attaches the layout's children to this view at construction,
     * so every later binding access reads the attached views.
     */
    val binding: WmSmsCodeLoginViewBinding = WmSmsCodeLoginViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int
        get() = 12

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Focus is requested on attach, so the phone number field is the active input when the
        // screen appears.
        binding.viewPhoneNumberInput.requestFocus()
    }

    @VMProperty(name = 441100)
    fun onBindTextTitle(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 441101)
    fun onBindGuideToPasswordLoginText(text: String) {
        binding.tvGuideToPasswordLogin.text = text
    }

    @VMProperty(name = 441102)
    fun onBindBtnLoginText(text: String) {
        binding.btnLogin.text = text
    }

    @VMProperty(name = 441103)
    fun onBindGuideToRegisterText(text: String) {
        binding.tvGuideToRegister.text = text
    }

    @VMProperty(name = 441105)
    fun onBindBtnLoginInProgress(enable: Boolean) {
        // The progress state is set apart from isEnabled, which 441104 binds, so the button can be
        // in progress and enabled at once.
        binding.btnLogin.setProgressEnable(enable)
    }

    @VMProperty(name = 441104)
    fun onBindBtnLoginEnable(enable: Boolean) {
        binding.btnLogin.isEnabled = enable
    }

    @VMProperty(name = 441107)
    fun onBindRegisterVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden link takes no layout space.
        binding.tvGuideToRegister.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 441108)
    fun onBindPermissionDialog(params: Variant) {
        // The dialog calls its callback later, so the callback captures the result of
        // params.copy() taken now, not the incoming params.
        val copy = params.copy()
        PrivacyPermissionDialogUtils.showPermissionDialog(context) {
            getViewModel().handle(1105, copy)
        }
    }

    override fun onClick(v: View) {
        // Clicks on any view id not listed here are ignored.
        when (v.id) {
            R.id.tvGuideToPasswordLogin -> {
                // Sends the current area and phone but no code.
                getViewModel().handle(
                    1102,
                    Variant.ofMap(
                        "area" to binding.viewPhoneNumberInput.getAreaCode(),
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber()
                    )
                )
            }

            R.id.btnLogin -> {
                // Login is the only action that also sends the SMS code the user typed.
                getViewModel().handle(
                    1100,
                    Variant.ofMap(
                        "area" to binding.viewPhoneNumberInput.getAreaCode(),
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber(),
                        "code" to binding.viewSmsCodeInput.smsCode
                    )
                )
            }

            R.id.tvGuideToRegister -> {
                getViewModel().handle(
                    1101,
                    Variant.ofMap(
                        "area" to binding.viewPhoneNumberInput.getAreaCode(),
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber()
                    )
                )
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.headerView.setDefaultAction(getActivity())
        binding.tvGuideToPasswordLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvGuideToRegister.setOnClickListener(this)

        // Providers are lambdas, so the SMS code view reads the phone number and area code when it
        // asks for them, not at wiring time; the business id is fixed at 2.
        binding.viewSmsCodeInput.setPhoneNumberProvider { binding.viewPhoneNumberInput.getPhoneNumber() }
        binding.viewSmsCodeInput.setAreaCodeProvider { binding.viewPhoneNumberInput.getAreaCode() }
        binding.viewSmsCodeInput.setBusinessIdProvider { 2 }

        // type 1: phone number input changed
        binding.viewPhoneNumberInput.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    // Both watchers send id 1103 with the full text after each edit, told apart
                    // only by type 1 or 2.
                    getViewModel().handle(
                        1103,
                        Variant.ofMap(
                            "type" to 1,
                            "content" to s.toString()
                        )
                    )
                }
            }
        )

        // type 2: sms code input changed
        binding.viewSmsCodeInput.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    getViewModel().handle(
                        1103,
                        Variant.ofMap(
                            "type" to 2,
                            "content" to s.toString()
                        )
                    )
                }
            }
        )

        // Prefill the phone number passed by the launching intent once the input is laid out
        val intent = getActivity().intent
        // With no intent, no extras or no phone key, msg is null or the check fails, and no
        // prefill happens.
        val msg = intent?.extras?.toVariant()
        if (msg != null && msg.has("phone")) {
            val phone = msg.getString("phone")
            // The listener sets the phone on the first layout pass and then removes itself;
            // without the removal, every later layout would overwrite what the user typed.
            binding.viewPhoneNumberInput.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.viewPhoneNumberInput.setPhoneNumber(phone)
                    binding.viewPhoneNumberInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // The privacy alert handler is bound as soon as the view model exists.
        vm.bindAlertUI(PrivacyUIAlertHandler(context))
    }
}
