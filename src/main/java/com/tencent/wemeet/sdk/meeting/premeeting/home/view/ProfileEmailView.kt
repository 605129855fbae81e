/*
 * Binds a profile email form (email field, verification-code field, get-code button and save
 * button) to a stateful view model. Screen text arrives as one map through onBindUiData, while
 * separate properties set the get-code button's label and enabled state. User actions go back as
 * handle calls: the launch extras on attach as action 0, each email edit as action 1, code
 * requests as action 2 (first with an empty ticket, then with captcha results when the model
 * reports state 2), and the save click as action 3. Text watchers keep save enabled only while
 * both fields are non-empty, and these watchers and the click listeners are attached in
 * onFinishInflate.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.EnableTextWatcher
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.databinding.WmProfileEmailViewBinding
import com.tencent.wemeet.sdk.util.CaptchaUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class ProfileEmailView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), View.OnClickListener,
    MVVMView<StatefulViewModel> {

    /**
     * Inflating with this view as parent puts the layout's children straight into the
     * ConstraintLayout during construction, so every binding view exists before onFinishInflate
     * attaches listeners.
     */
    val binding: WmProfileEmailViewBinding =
        WmProfileEmailViewBinding.inflate(LayoutInflater.from(context), this)

    companion object {

        const val TAG = "ProfileEmailView"

        // These are the values of the "state" key checked in onStateChange(Variant.Map); any other
        // value is ignored there.
        const val FINISH_CURRENT_VIEW = 1
        const val START_UP_WATER_WALL = 2
    }

    /**
     * All three buttons share this view's onClick, which tells them apart by view id.
     */
    private fun initClickListener() {
        binding.btnSaveAccountEmail.setOnClickListener(this)
        binding.btnGetVerCode.setOnClickListener(this)
        binding.ibClearVerifyCode.setOnClickListener(this)
    }

    @VMProperty(name = 441801)
    fun onBindUiData(data: Variant.Map) {

        onBindHeaderTitle(data.getString("header_title"))

        onBindEmailTitle(data.getString("email_title"))

        data.getMap("email")?.let { onBindEmail(it) }

        onBindCodeTitle(data.getString("code_title"))

        onBindEmailHint(data.getString("email_gray_tips"))

        onBindCodeHint(data.getString("code_gray_tips"))

        data.getMap("code_button")?.let { onBindCodeBtn(it) }

        data.getMap("save_button")?.let { onBindSaveBtn(it) }

    }

    fun onBindHeaderTitle(headerTitle: String) {
        binding.tvSetEmailLabel.text = headerTitle
    }

    fun onBindEmailTitle(emailTitle: String) {
        binding.tvSetEmailTip.text = emailTitle
    }

    fun onBindEmail(email: Variant.Map) {
        binding.tvSetEmailLabelTip.text = email.getString("title")
    }

    fun onBindCodeTitle(codeTilte: String) {
        binding.tvInputVerifyCodeTip.text = codeTilte
    }

    fun onBindEmailHint(param: String) {
        binding.etAccountEmail.hint = param
    }

    fun onBindCodeHint(tips: String) {
        binding.etVerifyCode.hint = tips
    }

    fun onBindCodeBtn(codeBtn: Variant.Map) {
        binding.btnGetVerCode.text = codeBtn.getString("title")
    }

    fun onBindSaveBtn(saveBtnData: Variant.Map) {
        binding.btnSaveAccountEmail.text = saveBtnData.getString("title")
    }

    @VMProperty(name = 441803)
    fun onBindBtnGetVeryiCode(text: String) {
        binding.btnGetVerCode.text = text
    }

    @VMProperty(name = 441804)
    fun onBindVerifyEmail(verifyEmail : Boolean) {
        binding.btnGetVerCode.isEnabled = verifyEmail
    }

    @VMProperty(name = 441802)
    fun onBindCodeSecondLeft(secLeft: Int) {
        // Only a count of exactly zero enables the button; for example, 30 seconds left disables
        // it even if onBindVerifyEmail had just enabled it.
        val enabled = secLeft == 0
        binding.btnGetVerCode.isEnabled = enabled
    }

    override fun onViewModelCreated(model: StatefulViewModel) {
        super.onViewModelCreated(model)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
    }

    override fun onViewModelVisibilityChanged(visibility: Boolean) {
        super.onViewModelVisibilityChanged(visibility)
    }

    override fun onStatelessInit(data: Variant.Map) {
        super.onStatelessInit(data)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // When the activity was launched without extras, the method returns here and the model
        // receives no action 0.
        val params = getActivity().intent.extras?.toVariant() ?: return
        // pass the launching intent's extras to the view model
        getViewModel().handle(0, params)
    }

    override fun getViewParams(): Variant {
        return super.getViewParams()
    }

    override val viewModelType: Int get() = 47

    override fun onStateChange(data: StatefulData) {
        super.onStateChange(data)
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // States other than 1 and 2 fall through and change nothing.
        when (value.getInt("state")) {
            FINISH_CURRENT_VIEW ->{
                getActivity().finish()
            }
            START_UP_WATER_WALL ->{
                context.let {
                    // On success the captcha ticket and random string are sent as action 2
                    // together with the email text read at callback time, not when the state
                    // arrived. On failure only a log entry is written and no new request is made.
                    CaptchaUtil.doCaptchaCheck(it,"YOUR_CAPTCHA_APP_ID",null,
                            { ticket,_,randStr ->
                                // request the verification code again with the captcha result
                                getViewModel().handle(
                                    2,
                                    Variant.ofMap("ticket" to ticket,"rand_string" to randStr,"email" to binding.etAccountEmail.text.toString())
                                )
                            },
                            { errCode, info ->
                                LoggerHolder.log(3, LogTag.DEFAULT.name, "captcha check failed. errCode=$errCode, info=$info", null, "unknown_file", "unknown_method", 0)
                            })
                }
            }
        }
    }

    /**
     * Each edit is reported as action 1 before the save button is re-evaluated, so the model sees
     * every email change even while save stays disabled.
     */
    private val mEmailTextWatcher = EnableTextWatcher(object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            // report the edited email to the view model
            getViewModel().handle(
                1,
                Variant.ofMap("email" to binding.etAccountEmail.text.toString())
            )
            updateEmailView()
        }
    })

    fun updateEmailView() {
        binding.btnSaveAccountEmail.isEnabled =
                !(binding.etAccountEmail.text.isNullOrEmpty() || binding.etVerifyCode.text.isNullOrEmpty())
    }
    private val mVerCodeTextWatcher = EnableTextWatcher(object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            updateVerCodeView()
        }
    })

    /**
     * This repeats the save rule from updateEmailView, so whichever field changes, the button
     * reflects both fields. It also hides the clear button whenever the code is empty.
     */
    fun updateVerCodeView() {
        binding.ibClearVerifyCode.visibility =
                if (binding.etVerifyCode.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btnSaveAccountEmail.isEnabled =
                !(binding.etAccountEmail.text.isNullOrEmpty() || binding.etVerifyCode.text.isNullOrEmpty())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ibClearVerifyCode -> {
                // The clear button is hidden directly here instead of relying only on the code
                // watcher's update.
                binding.etVerifyCode.setText("")
                binding.ibClearVerifyCode.visibility = View.GONE
            }
            // Both texts are sent exactly as typed, with no trimming or format check in this view.
            R.id.btnSaveAccountEmail -> {
                // save the email together with the entered verification code
                getViewModel().handle(
                    3,
                    Variant.ofMap(
                        "email" to binding.etAccountEmail.text.toString(),
                        "code" to binding.etVerifyCode.text.toString()
                    )
                )
            }
            // The empty ticket marks the first request. The captcha branch in onStateChange
            // repeats action 2 with a real ticket and an extra rand_string key.
            R.id.btnGetVerCode -> {
                // request a verification code, no captcha ticket yet
                getViewModel().handle(
                    2,
                    Variant.ofMap("ticket" to "", "email" to binding.etAccountEmail.text.toString())
                )
            }
        }
    }

    override fun onFinishInflate() {
        // This runs after construction has finished, so the watcher properties declared further
        // down the class are already initialized when they are attached here.
        super.onFinishInflate()
        binding.etAccountEmail.addTextChangedListener(mEmailTextWatcher)
        binding.etVerifyCode.addTextChangedListener(mVerCodeTextWatcher)
        initClickListener()
    }
}
