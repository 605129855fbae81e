/*
 * A ConstraintLayout compound view holding an SMS code field, a request button, a clear button and
 * a voice-code link, bound to view model type 167. User actions go out as numbered handle calls
 * that carry phone, area and business id, read from provider lambdas the host sets. Values flow
 * back from the view model through the @VMProperty setters. A state change with state 1 switches
 * the view into captcha mode and re-runs the request. From then on each request first passes
 * CaptchaUtil and also sends the returned ticket and random string.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.databinding.WmViewSmsCodeInputBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.util.CaptchaUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 输入短信验证码输入框
 */
class SmsCodeInputView : ConstraintLayout, MVVMView<StatefulViewModel> {

    companion object {
        const val TAG = "SmsCodeInputView"
        /**
         * Passed as the second argument of every captcha check.
         */
        private const val APP_ID = "YOUR_CAPTCHA_APP_ID"
    }

    /**
     * Inflating with this as parent attaches the layout's children directly to this view, so every
     * binding field refers to a child of this layout.
     */
    private val binding: WmViewSmsCodeInputBinding =
        WmViewSmsCodeInputBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts false and is set true only in onStateChange. Nothing in this view resets it, so once
     * set, every later request goes through the captcha.
     */
    private var mNeedCaptcha: Boolean = false

    /**
     * These are lambdas rather than stored values, so each request reads the host's current input.
     * When unset, phone and area fall back to "" and business id to 0L.
     */
    private var phoneNumberProvider: (() -> String)? = null
    private var areaCodeProvider: (() -> String)? = null
    private var businessIdProvider: (() -> Int?)? = null

    fun setPhoneNumberProvider(provider: () -> String) {
        phoneNumberProvider = provider
    }

    fun setAreaCodeProvider(provider: () -> String) {
        areaCodeProvider = provider
    }

    fun setBusinessIdProvider(provider: () -> Int?) {
        businessIdProvider = provider
    }

    /**
     * onFinishInflate, which wires all listeners, runs after XML inflation.
     */
    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Read fresh from the field on each access; an empty field gives "".
     */
    val smsCode: String
        get() = binding.etSmsCode.text.toString()

    /**
     * The host watcher runs alongside the internal watcher that reports every change to the view
     * model.
     */
    fun addTextChangedListener(textWatcher: TextWatcher) {
        binding.etSmsCode.addTextChangedListener(textWatcher)
    }

    /**
     * Sends action 5 with phone, area and business id. It never passes through the captcha, even
     * in captcha mode.
     */
    private fun getVoiceCode() {
        getViewModel().handle(
            5,
            Variant.ofMap(
                "phone" to (phoneNumberProvider?.invoke() ?: ""),
                "area" to (areaCodeProvider?.invoke() ?: ""),
                "business_id" to (businessIdProvider?.invoke() ?: 0L)
            )
        )
    }

    /**
     * Both branches send action 1. With captcha mode off it is sent at once; with it on, nothing
     * is sent until the captcha succeeds.
     */
    private fun requestSmsCode() {
        if (mNeedCaptcha) {
            CaptchaUtil.doCaptchaCheck(
                getActivity(),
                APP_ID,
                null,
                { ticket, _, randStr ->
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "doCaptchaCheck", null, "unknown_file", "unknown_method", 0)
                    // The providers are read inside the success callback, so the values are the
                    // host's values when the captcha finishes, not when the button was tapped.
                    getViewModel().handle(
                        1,
                        Variant.ofMap(
                            "phone" to (phoneNumberProvider?.invoke() ?: ""),
                            "area" to (areaCodeProvider?.invoke() ?: ""),
                            "ticket" to ticket,
                            "rand_string" to randStr,
                            "business_id" to (businessIdProvider?.invoke() ?: 0L)
                        )
                    )
                },
                { errCode, info ->
                    LoggerHolder.log(
                        3,
                        LogTag.DEFAULT.name,
                        "captcha check failed. errCode=$errCode, info=$info",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                },
                {
                    // Failure only logs, but cancellation also sends action 4 so the view model
                    // learns the request was abandoned.
                    LoggerHolder.log(4, LogTag.DEFAULT.name, "captcha check cancelled.", null, "unknown_file", "unknown_method", 0)
                    getViewModel().handle(4)
                }
            )
        } else {
            getViewModel().handle(
                1,
                Variant.ofMap(
                    "phone" to (phoneNumberProvider?.invoke() ?: ""),
                    "area" to (areaCodeProvider?.invoke() ?: ""),
                    "business_id" to (businessIdProvider?.invoke() ?: 0L)
                )
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.btnGetSmsCode.setOnClickListener {
            requestSmsCode()
        }
        binding.btnClearSmsCode.setOnClickListener {
            // Clearing goes through setSmsCode, so the text watcher below also reports the empty
            // content to the view model.
            setSmsCode("")
        }
        val smsCodeEditText = binding.etSmsCode
        // Every edit sends action 2 with type 2 and the whole text, including text set by
        // setSmsCode; typing "2" after "1" sends content "12".
        smsCodeEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                getViewModel().handle(
                    2,
                    Variant.ofMap(
                        "type" to 2,
                        "content" to s.toString()
                    )
                )
            }
        })
        // The clear button is toggled only when the field has text. With an empty field, focus
        // changes leave its visibility as setClearButtonVisibility last set it.
        smsCodeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (smsCodeEditText.text.isNotEmpty()) {
                binding.btnClearSmsCode.visibility = if (hasFocus) VISIBLE else GONE
            }
        }
        binding.tvNoReceiveCode.setOnClickListener {
            getVoiceCode()
        }
    }

    @VMProperty(name = 441200)
    fun setSmsCodeTitle(title: String) {
        binding.tvSmsCodeTitle.text = title
    }

    @VMProperty(name = 441202)
    fun setGetSmsCodeBtnText(btnText: String) {
        binding.btnGetSmsCode.text = btnText
    }

    @VMProperty(name = 441203)
    fun setGetSmsCodeBtnEnable(enable: Boolean) {
        binding.btnGetSmsCode.isEnabled = enable
    }

    @VMProperty(name = 441201)
    fun setSmsCodeHint(hint: String) {
        binding.etSmsCode.hint = hint
    }

    @VMProperty(name = 441205)
    fun setSmsCode(smsCode: String) {
        binding.etSmsCode.setText(smsCode)
        // The cursor moves to the end of the new text; for "1234" the selection becomes 4.
        binding.etSmsCode.setSelection(binding.etSmsCode.text.length)
    }

    @VMProperty(name = 441204)
    fun setClearButtonVisibility(visible: Boolean) {
        binding.btnClearSmsCode.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 441207)
    fun setVoiceEntranceVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the link's space, so the views around it do not shift.
        binding.tvNoReceiveCode.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @VMProperty(name = 441206)
    fun setVoiceEntranceTitle(title: String) {
        binding.tvNoReceiveCode.text = title
    }

    @VMProperty(name = 441208)
    fun onSendCheckCode(param: Variant.Map) {
        // Receiver and body come from the view model's map and are handed to the system SMS
        // composer with the activity as context.
        val smsBody = param.getString("msg_body")
        val smsNumber = param.getString("msg_receiver")

        sendSmsWithBody(
            getActivity(),
            smsNumber,
            smsBody
        )
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // Acts only while the view model reports visible. The mNeedCaptcha check makes repeated
        // state 1 updates start only one automatic captcha request.
        if (getViewModel().visible()) {
            // state 1: the server asks for a captcha before sending the code
            if (value.getInt("state") == 1) {
                if (!mNeedCaptcha) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, "CAPTCHA REQUIRED!", null, "unknown_file", "unknown_method", 0)
                    mNeedCaptcha = true
                    requestSmsCode()
                }
            }
        }
    }

    /**
     *启动短信界面，并填入短信内容
     *
     * @param context 调用的上下文
     * @param number 电话号码
     * @param smsBody 短信内容
     */
    fun sendSmsWithBody(context: Context, number: String, smsBody: String) {
        try {
            // ACTION_SENDTO with an smsto: URI targets messaging apps, and sms_body pre-fills the
            // message text.
            val sendIntent: Intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("smsto:$number")
                putExtra("sms_body", smsBody)
            }
            context.startActivity(sendIntent)
        } catch (e: Exception) {
            // Any launch failure, such as no app handling the intent, is logged at level 4 and
            // swallowed.
            LoggerHolder.log(4, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * The MVVM base uses this to pick which view model to bind.
     */
    override val viewModelType: Int get() = 167
}
