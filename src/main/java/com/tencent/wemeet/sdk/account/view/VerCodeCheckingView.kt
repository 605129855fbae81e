/*
 * Drives an SMS verification-code screen bound to view model type 166. After inflation it reads
 * area, phone and from out of the activity intent and wires the retry button and the code input.
 * Once the view is attached it requests a code and focuses the input. A complete code goes to the
 * view model as action 3 together with the three intent values. State changes from the view model
 * either route later requests through a captcha check or clear the entered code, and the
 * VMProperty methods copy pushed title, phone and retry values into widgets.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.databinding.WmVerCodeCheckingViewBinding
import com.tencent.wemeet.sdk.util.CaptchaUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Implements MVVMView, so the view model reaches it through onStateChange and the
 * VMProperty-annotated methods.
 */
@WemeetModule(name = "app")
class VerCodeCheckingView(context: Context, attrs: AttributeSet) :
    TouchHideImmConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    companion object {
        const val TAG = "VerCodeCheckingView"
    }

    /**
     * Inflates the layout with this view as parent, so the child views exist from construction on.
     */
    val binding: WmVerCodeCheckingViewBinding =
        WmVerCodeCheckingViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set on the first state 1 and never cleared in this view, so every later request goes through
     * the captcha.
     */
    private var mNeedCaptcha: Boolean = false
    private var mAreaCode: String = ""
    private var mPhoneNumber: String = ""
    /**
     * Stays -1, and area and phone stay empty, when the intent carries no extras.
     */
    private var from: Int = -1

    override val viewModelType: Int
        get() = 166

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Reading the extras at inflation means the values are present before the first code
        // request fires on attach.
        val bundle = activity.intent?.extras?.toVariant()
        if (bundle != null) {
            mAreaCode = bundle.getString("area")
            mPhoneNumber = bundle.getString("phone")
            from = bundle.getInt("from")
        }
        binding.headerView.setDefaultAction(activity)
        binding.let {
            //重新发送
            it.tvRetry.setOnClickListener {
                // Retry uses the same path as the automatic request, so it honours the captcha
                // flag.
                requestSmsCode()
            }
            it.viewVerificationView.onCodeChangeListener = object : VerificationCodeView.OnCodeChangeListener {
                override fun onCodeChange(v: View, code: String) {
                }

                override fun onCodeInputComplete(v: View, code: String) {
                    // Reads the code back from the input view rather than using the callback
                    // argument, and sends it with the intent values as action 3.
                    viewModel.handle(
                        3,
                        Variant.ofMap(
                            "area" to mAreaCode,
                            "phone" to mPhoneNumber,
                            "from" to from,
                            "code" to binding.viewVerificationView.getCode()
                        )
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view added to a window again requests another code.
        requestSmsCode()
        binding.viewVerificationView.requestFocus()
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // State updates are ignored while the view model reports that it is not visible.
        if (!viewModel.visible()) return
        when (value.getInt("state")) {
            1 -> {
                // Only the first state 1 triggers a captcha-backed retry; repeats do nothing.
                if (!mNeedCaptcha) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "CAPTCHA REQUIRED!", null, "unknown_file", "unknown_method", 0)
                    mNeedCaptcha = true
                    requestSmsCode()
                }
            }
            2 -> {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "sms code state check finished.", null, "unknown_file", "unknown_method", 0)
                // State 2 empties the input so that a new code can be typed.
                binding.viewVerificationView.clearCode()
            }
        }
    }

    private fun requestSmsCode() {
        if (mNeedCaptcha) {
            // The captcha result is not used directly; its ticket and random string are sent with
            // the phone data as action 4, the same action as the plain request.
            CaptchaUtil.doCaptchaCheck(
                activity,
                "YOUR_CAPTCHA_APP_ID",
                null,
                { ticket, _, randStr ->
                    // 提交图片验证码的ticket和randstr 来重新请求验证码发送
                    viewModel.handle(
                        4, Variant.ofMap(
                            "phone" to mPhoneNumber,
                            "area" to mAreaCode,
                            "ticket" to ticket,
                            "rand_string" to randStr,
                            "business_id" to 3
                        )
                    )
                    // Focus returns to the input after the captcha dialog so typing can resume.
                    binding.viewVerificationView.requestFocus()
                },
                { errCode: Int, info: String ->
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "captcha check failed. errCode=${errCode}, info=$info", null, "unknown_file", "unknown_method", 0)
                },
                {
                    // Cancelling logs and sends action 6 with no arguments, while a failure above
                    // only logs and leaves the input as it was.
                    LoggerHolder.log(4, LogTag.DEFAULT.name, "captcha check cancelled.", null, "unknown_file", "unknown_method", 0)
                    viewModel.handle(6)
                }
            )
        } else {
            // Without a captcha the request carries only phone, area and business_id 3.
            viewModel.handle(
                4,
                Variant.ofMap("phone" to mPhoneNumber, "area" to mAreaCode, "business_id" to 3)
            )
        }
    }

    @VMProperty(name = 440201)
    fun onBindPhoneNumber(phone: String) {
        binding.tvPhoneNumber.text = phone
    }

    @VMProperty(name = 440203)
    fun onBindRetryEnable(enable: Boolean) {
        binding.tvRetry.isEnabled = enable
    }

    @VMProperty(name = 440204)
    fun onBindRetryText(text: String) {
        binding.tvRetry.text = text
    }

    @VMProperty(name = 440200)
    fun onBindTextTitle(title: String) {
        binding.tvTitle.text = title
    }
}
