/*
 * Phone-number and SMS-code entry screen whose view-model property callbacks push titles, button
 * state, protocol text and visibility into the inflated layout. The host activity's intent extras
 * are read twice: onFinishInflate keeps auth_code, nickname and session and picks an action id
 * from from_page, and onAttachedToWindow forwards the extras to the view model as actions 8 and 9.
 * Edits in both inputs and checkbox changes are reported to the view model as they happen, and a
 * confirm click sends every collected field under the chosen action id. A state change of
 * FINISH_CURRENT_VIEW closes the activity.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.databinding.WmPhoneNumberBindingViewBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.uikit.util.WmSpan

@WemeetModule(name = "app")
class PhoneNumberBindingView(context: Context, attrs: AttributeSet) :
    TouchHideImmConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Inflated with this view as the parent, so the layout's children are attached here at
     * construction, before onFinishInflate looks them up through the binding.
     */
    val binding: WmPhoneNumberBindingViewBinding =
        WmPhoneNumberBindingViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Action id that onClick sends to the view model; onFinishInflate sets it from from_page, and
     * it stays 0 when there are no extras or the page is unrecognised.
     */
    private var mBindPage: Int = 0 //页面标识
    private var mSoftwareProtocolLink: String? = ""
    private var mPrivateProtocolLink: String? = ""
    private var mAuthCode: String? = ""
    private var mNickname: String? = ""
    private var mSession: String? = ""
    private var mFromPage: String? = ""
    /**
     * The SMS input reads this through a provider lambda, so a later value from
     * onBindVerifyCodeBusinessId is seen on its next read without rebinding.
     */
    private var mBusinessIdProvider = 4

    @VMProperty(name = 442300)
    fun onBindTextTitle(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 442301)
    fun onBindTextSubTitle(subtitle: String) {
        binding.tvSubtitle.text = subtitle
    }

    @VMProperty(name = 442303)
    fun onBindBtnConfrimEnable(enable: Boolean) {
        binding.btnConfirm.isEnabled = enable
    }

    @VMProperty(name = 442302)
    fun onBindBtnConfirmText(text: String) {
        binding.btnConfirm.text = text
    }

    @VMProperty(name = 442311)
    fun onBindBtnConfirmInProgress(enable: Boolean) {
        binding.btnConfirm.setProgressEnable(enable)
    }

    @VMProperty(name = 442312)
    fun onAgreeProtocolCheckState(checked: Boolean) {
        binding.checkboxSoftwareProtocol.isChecked = checked
    }

    @VMProperty(name = 442310)
    fun onBindPermissonProtocol(value: Variant.Map) {
        val activity = getActivity()
        // Needs tints to hold at least two maps: index 0 for the software link and index 1 for the
        // privacy link, each with start, end, color and url.
        val softwareProtocol = value["tints"].asList()[0].asMap().copy()
        val privacyProtocol = value["tints"].asList()[1].asMap().copy()

        val softwareSpan = WmSpan.clickableSpan(
            activity,
            text = if (value.has("content")) value.getString("content") else "",
            start = softwareProtocol.getInt("start"),
            end = softwareProtocol.getInt("end"),
            textColor = ("#" + softwareProtocol.getString("color")).toColorOrDefault()
        ) {
            GestureUIWebViewActivity.openUrl(
                activity,
                softwareProtocol.getString("url")
            )
        }

        // Builds on the software span instead of the raw content, so both links end up on the same
        // text, with both ranges indexing the original content string.
        val privacySpan = WmSpan.clickableSpan(
            activity,
            text = softwareSpan,
            start = privacyProtocol.getInt("start"),
            end = privacyProtocol.getInt("end"),
            textColor = ("#" + privacyProtocol.getString("color")).toColorOrDefault()
        ) {
            GestureUIWebViewActivity.openUrl(
                activity,
                privacyProtocol.getString("url")
            )
        }

        // Text before the first link toggles the agreement checkbox
        val uncheckSpan = if(softwareProtocol.getInt("start") > 0){
            // With a software start of 5, characters 0 to 4 become clickable in wm_k9 and clicking
            // them clicks the checkbox, which in turn reaches the view model as action 7.
            WmSpan.clickableSpan(
                activity,
                text = privacySpan,
                start = 0,
                end = softwareProtocol.getInt("start"),
                textColor = ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k9)
            ) {
                binding.checkboxSoftwareProtocol.performClick()
            }
        }else{
            privacySpan
        }

        binding.tvSoftwareProtocol.text = uncheckSpan
        // Clickable spans only respond to taps with a LinkMovementMethod set, and the transparent
        // highlight removes the tint shown on a pressed link.
        binding.tvSoftwareProtocol.movementMethod = LinkMovementMethod()
        binding.tvSoftwareProtocol.highlightColor = Color.TRANSPARENT
    }

    @VMProperty(name = 442308)
    fun onBindSoftwareProtocolLink(link: String) {
        mSoftwareProtocolLink = link
    }

    @VMProperty(name = 442309)
    fun onBindPrivateProtocolLink(link: String) {
        mPrivateProtocolLink = link
    }

    @VMProperty(name = 442315)
    fun onBindPageSubTitleHidden(hidden: Boolean) {
        binding.tvSubtitle.visibility = if (hidden) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    @VMProperty(name = 442313)
    fun onBindProtocolHidden(hidden: Boolean) {
        binding.checkboxSoftwareProtocol.visibility = if (hidden) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The checkbox and its protocol text are always shown or hidden together.
        binding.tvSoftwareProtocol.visibility = if (hidden.not()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @VMProperty(name = 442314)
    fun onBindVerifyCodeBusinessId(verifyCodeBusinessId: Int) {
        mBusinessIdProvider = verifyCodeBusinessId
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Focus goes to the phone field each time the view is attached to a window.
        binding.viewPhoneNumberInput.requestFocus()
        val params = getActivity().intent?.extras?.toVariant()
        if (params != null) {
            // Both actions receive the same extras map, action 8 first and then 9; with no extras
            // neither is sent.
            getViewModel().handle(8, params)
            getViewModel().handle(9, params)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btnConfirm) {
            // Only the confirm button is handled. With from_page "profile" the action id is 4;
            // session, auth_code and nickname may be null when the intent carried none.
            getViewModel().handle(
                mBindPage, Variant.ofMap(
                    Pair("area", binding.viewPhoneNumberInput.getAreaCode()),
                    Pair("phone", binding.viewPhoneNumberInput.getPhoneNumber()),
                    Pair("code", binding.viewSmsCodeInput.smsCode),
                    Pair("session", mSession),
                    Pair("auth_code", mAuthCode),
                    Pair("nickname", mNickname),
                )
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val params = getActivity().intent?.extras?.toVariant()
        if (params != null) {
            mAuthCode = params.getString("auth_code")
            mNickname = params.getString("wechat_nickname")
            mSession = params.getString("session")
            mFromPage = params.getString("from_page")

            // Maps from_page to the confirm action id: google_register gives 1, wework_register 3,
            // profile 4, anything else 0.
            mBindPage = when (mFromPage) {
                "google_register" -> {
                    1
                }
                "wework_register" -> {
                    3
                }
                "profile" -> {
                    4
                }
                else -> {
                    0
                }
            }
        }

        binding.headerView.setDefaultAction(getActivity())
        binding.btnConfirm.setOnClickListener(this)
        binding.viewSmsCodeInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Every edit sends action 5 with the full current text; type 2 marks the SMS-code
                // field.
                getViewModel().handle(
                    5, Variant.ofMap(
                        Pair("type", 2),
                        Pair("content", editable.toString())
                    )
                )
            }
        })

        binding.viewPhoneNumberInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Same action 5 as the SMS field, with type 1 marking the phone field.
                getViewModel().handle(
                    5, Variant.ofMap(
                        Pair("type", 1),
                        Pair("content", editable.toString())
                    )
                )
            }
        })

        // These lambdas run whenever the SMS input calls them, so it gets the phone, area and
        // business id as they are at that moment rather than at setup.
        binding.viewSmsCodeInput.setPhoneNumberProvider {
            binding.viewPhoneNumberInput.getPhoneNumber()
        }

        binding.viewSmsCodeInput.setAreaCodeProvider {
            binding.viewPhoneNumberInput.getAreaCode()
        }

        binding.viewSmsCodeInput.setBusinessIdProvider {
            mBusinessIdProvider
        }
        // The area code from the extras is applied on the first global layout, not during
        // inflation. The listener removes itself, so later layouts do not overwrite an area the
        // user has since chosen.
        params?.getString("area")?.let { area ->
            binding.viewPhoneNumberInput.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.viewPhoneNumberInput.setAreaCode(area)
                    binding.viewPhoneNumberInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        // Any change of checked state, including one set by onAgreeProtocolCheckState or caused by
        // the lead-in text's performClick, sends action 7.
        binding.checkboxSoftwareProtocol.setOnCheckedChangeListener { _, _ ->
            getViewModel().handle(7)
        }
    }

    override val viewModelType: Int get() = 168


    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // The base class handles the state first; only FINISH_CURRENT_VIEW is acted on here.
        when (value.getInt("state")) {
            FINISH_CURRENT_VIEW -> {
                getActivity().finish()
            }
        }
    }

    companion object {
        const val FINISH_CURRENT_VIEW = 1
    }
}
