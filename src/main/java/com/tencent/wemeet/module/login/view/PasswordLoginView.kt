/*
 * A login screen layout that shows values pushed by a view model and sends user input back to it.
 * Each VMProperty-annotated setter takes one bound value and writes it into a single child widget
 * of the inflated binding. In the other direction, onFinishInflate registers click and text-change
 * listeners. These call viewModel.handle with an integer code and a Variant map built from the
 * current phone, area code or password. A phone number and area code passed in the hosting
 * activity's intent extras are written into the phone input after its next layout pass.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmPasswordLoginViewBinding
import com.tencent.wemeet.sdk.account.view.TouchHideImmConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.privacy.PrivacyPermissionDialogUtils
import com.tencent.wemeet.sdk.privacy.PrivacyUIAlertHandler

/**
 * 密码登录
 */
@WemeetModule(name = "login")
class PasswordLoginView(context: Context, attrs: AttributeSet) : TouchHideImmConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>,
    View.OnClickListener {
    override val viewModelType: Int
        get() = 10

    /**
     * Inflating with this as the parent attaches the layout's views as children of this view
     * during construction, so the binding fields can be used before onFinishInflate runs.
     */
    val binding: WmPasswordLoginViewBinding = WmPasswordLoginViewBinding.inflate(LayoutInflater.from(context), this)

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // The privacy alert handler is built from this view's context and attached to the view
        // model as soon as the view model exists, before any later callbacks.
        vm.bindAlertUI(PrivacyUIAlertHandler(context))
    }

    @VMProperty(name = 440000)
    fun onBindTextTitle(textTitle: String) {
        binding.tvTitle.text = textTitle
    }

    @VMProperty(name = 440002)
    fun onBindBtnLoginText(btnLoginText: String) {
        binding.btnLogin.text = btnLoginText
    }

    @VMProperty(name = 440003)
    fun onBindGuideToRegisterText(guideToRegisterText: String) {
        binding.tvGuideToRegister.text = guideToRegisterText
    }

    @VMProperty(name = 440001)
    fun onBindGuideToSmsCodeLoginText(smsCodeLoginText: String) {
        binding.tvGuideToSmsCodeLogin.text = smsCodeLoginText
    }

    override fun getViewParams(): Variant {
        return super.getViewParams()
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onViewModelAttached(model: StatefulViewModel) {
        super.onViewModelAttached(model)
    }

    override fun onViewModelVisibilityChanged(visible: Boolean) {
        super.onViewModelVisibilityChanged(visible)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each time the view is attached to a window, the phone-number input takes focus.
        binding.viewPhoneNumberInput.requestFocus()
    }

    @VMProperty(name = 440007)
    fun onBindForgetPasswordText(forgetPasswordText: String) {
        binding.viewPasswordInput.setForgetText(forgetPasswordText)
    }

    @VMProperty(name = 440004)
    fun onBindPassword(password: String) {
        binding.viewPasswordInput.setPassword(password)
    }

    @VMProperty(name = 440005)
    fun onBindPasswordTitle(passwordTitle: String) {
        binding.viewPasswordInput.setPasswordTitle(passwordTitle)
    }

    @VMProperty(name = 440006)
    fun onBindPasswordHint(passwordHint: String) {
        binding.viewPasswordInput.setPasswordHint(passwordHint)
    }

    @VMProperty(name = 440008)
    fun onBindLoginBtnEnable(loginBtnEnable: Boolean) {
        // This setter only sets the login button's enabled state; the click handler in onClick
        // does not check it.
        binding.btnLogin.isEnabled = loginBtnEnable
    }

    @VMProperty(name = 440016)
    fun onBindForgetPasswordVisible(passwordForgetVisible: Boolean) {
        binding.viewPasswordInput.setForgetTextVisibility(passwordForgetVisible)
    }

    @VMProperty(name = 440009)
    fun onBindClearBtnVisibility(clearBtnVisibility: Boolean) {
        binding.viewPasswordInput.setClearButtonVisibility(clearBtnVisibility)
    }

    @VMProperty(name = 440013)
    fun onBindPasswordErrorText(passwordErrorText: String) {
        binding.viewPasswordInput.setErrorText(passwordErrorText)
    }

    @VMProperty(name = 440015)
    fun onBindRegisterVisible(registerVisible: Boolean) {
        // GONE is used instead of INVISIBLE, so a hidden register link also gives up its space in
        // the layout.
        binding.tvGuideToRegister.visibility = if (registerVisible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 440014)
    fun onBindBtnLoginInProgress(inProgress: Boolean) {
        binding.btnLogin.setProgressEnable(inProgress)
    }

    override fun onStatelessInit(params: Variant.Map) {
        super.onStatelessInit(params)
    }

    @VMProperty(name = 440017)
    fun onBindPermissionDialog(params: Variant) {
        // The lambda captures copy rather than params, and passes it to handle with code 8 when
        // the permission dialog invokes its callback.
        val copy = params.copy()

        PrivacyPermissionDialogUtils.showPermissionDialog(context) {
            viewModel.handle(8, copy)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The header's default action is configured with the activity that hosts this view.
        binding.headerView.setDefaultAction(activity)

        // This view is the click listener for all five targets and tells them apart by view id in
        // onClick.
        binding.tvGuideToSmsCodeLogin.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.tvGuideToRegister.setOnClickListener(this)
        binding.viewPasswordInput.setOnClearBtnClickListener(this)
        binding.viewPasswordInput.setOnForgetBtnClickListener(this)
        // Each edit of the password field sends code 4 with type 3 and the whole current text, not
        // just the changed part.
        binding.viewPasswordInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.handle(
                    4,
                    Variant.ofMap(
                        "type" to 3,
                        "content" to editable.toString()
                    ) as Variant
                )
            }
        })
        // The phone field uses the same code 4 as the password field, and only the type value of 1
        // tells the view model which field changed.
        binding.viewPhoneNumberInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.handle(
                    4,
                    Variant.ofMap(
                        "type" to 1,
                        "content" to editable.toString()
                    ) as Variant
                )
            }
        })

        // Bind初始数据
        activity.intent?.extras?.let {
            // If the activity has no intent or the intent has no extras, the chain stops here and
            // no initial data is bound.
            it.toVariant()
        }?.let { bindReceivedData(it) }
    }

    /**
     * Any click whose view id is not listed below is ignored. btnClearPassword and
     * tvGuideToForgetPassword reach this method through the listeners set on viewPasswordInput.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvGuideToSmsCodeLogin -> {
                // Code 3 sends the phone number and area code as they read at the moment of the
                // click.
                viewModel.handle(
                    3,
                    Variant.ofMap(
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber(),
                        "area" to binding.viewPhoneNumberInput.getAreaCode()
                    ) as Variant
                )
            }

            R.id.btnLogin -> {
                // Code 2 is the only action that includes the password, sent together with the
                // phone number and area code read at click time.
                viewModel.handle(
                    2,
                    Variant.ofMap(
                        "password" to binding.viewPasswordInput.getPassword(),
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber(),
                        "area" to binding.viewPhoneNumberInput.getAreaCode()
                    ) as Variant
                )
            }

            R.id.tvGuideToRegister -> {
                // Code 1 carries the same phone and area payload as code 3 and differs only in the
                // code.
                viewModel.handle(
                    1,
                    Variant.ofMap(
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber(),
                        "area" to binding.viewPhoneNumberInput.getAreaCode()
                    ) as Variant
                )
            }

            R.id.btnClearPassword -> {
                // Clearing the password happens locally, with no handle call made from this
                // branch.
                binding.viewPasswordInput.setPassword("")
            }

            R.id.tvGuideToForgetPassword -> {
                // Code 6 sends the phone number and area code so the view model receives the
                // number already entered.
                viewModel.handle(
                    6,
                    Variant.ofMap(
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber(),
                        "area" to binding.viewPhoneNumberInput.getAreaCode()
                    ) as Variant
                )
            }
        }
    }

    /**
     * 处理 Intent 传入的手机号和区号
     */
    private fun bindReceivedData(parameters: Variant.Map) {
        // A missing or null phone key leaves the field untouched. Otherwise the number is applied
        // in a global layout listener on the next layout pass, not right away.
        parameters.getStringOrNull("phone")?.let {
            binding.viewPhoneNumberInput.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.viewPhoneNumberInput.setPhoneNumber(it)
                        // The listener removes itself after its first run, so later layout passes
                        // do not overwrite what the user has typed.
                        binding.viewPhoneNumberInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
        }
        // The area code gets its own one-shot listener, so either key can be present without the
        // other.
        parameters.getStringOrNull("area")?.let {
            binding.viewPhoneNumberInput.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.viewPhoneNumberInput.setAreaCode(it)
                        binding.viewPhoneNumberInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
        }
    }
}
