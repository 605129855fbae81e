/*
 * Registration screen view that links a phone-number input, an SMS-code input, consent checkboxes
 * and a register button to a StatefulViewModel. User actions go out through viewModel.handle as a
 * numeric event plus an optional Variant map. Model state comes back through the @VMProperty
 * methods, which set texts, visibility, checked states and stored protocol links. onFinishInflate
 * reads the session, phone and area from the hosting activity's intent extras, wires every
 * listener, and defers filling the phone and area until the first global layout. Consent texts are
 * built as clickable spans from model maps, and onClick later reads the links the bind methods
 * stored.
 */
package com.tencent.wemeet.module.login.view

import android.app.Activity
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
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmRegisterViewBinding
import com.tencent.wemeet.sdk.account.view.TouchHideImmConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.uikit.util.WmSpan

@WemeetModule(name = "login")
class RegisterView(context: Context, attrs: AttributeSet) :
    TouchHideImmConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Fixed model type reported to MVVMView for this view; the value is opaque here and is
     * returned the same on every read.
     */
    override val viewModelType: Int get() {
        return 4
    }

    /**
     * Starts as an empty string and is replaced in onFinishInflate by the "session" extra when
     * extras exist; it is sent unchanged with the register request.
     */
    private var mSession: String? = ""
    /**
     * The four link fields stay null until the matching bind method runs; onClick ignores taps on
     * a protocol text while its link is null.
     */
    private var mPrivateProtocolLink: String? = null
    private var mSoftwareProtocolLink: String? = null
    private var mJapanesePrivateProtocolLink: String? = null
    private var mJapaneseSoftwareProtocolLink: String? = null
    /**
     * Written only by onBindIsOverseaVersion, which then uses it at once to choose which protocol
     * layouts show.
     */
    private var mIsOverseaVersion = true
    /**
     * Inflating with this as parent attaches the layout's children at construction, so
     * onFinishInflate and the bind methods can reach them through binding.
     */
    val binding: WmRegisterViewBinding =
        WmRegisterViewBinding.inflate(LayoutInflater.from(context), this)

    private fun generatePrivacySoftwareProtocol(privacyMap: Variant.Map, currentActivity: Activity) {
        // copy() takes a separate map for the click lambda to capture, so it keeps its own url and
        // range rather than reading from the model's live map.
        val subStringMap: Variant.Map = privacyMap["tints"].asList().get(0).asMap().copy()
        val start: Int = subStringMap.getInt("start")
        val end: Int = subStringMap.getInt("end")
        // A missing "content" falls back to an empty statement.
        val statement = if (privacyMap.has("content")) privacyMap.getString("content") else ""
        // The tint color arrives without a leading '#', so one is prepended before it is converted
        // to a color int.
        val privacySpan = WmSpan.clickableSpan(
            currentActivity,
            statement, start, end,
            "#${subStringMap.getString("color")}".toColorOrDefault()
        ) {
            GestureUIWebViewActivity.openUrl(
                currentActivity,
                subStringMap.getString("url")
            )
        }
        // Applying tint 1 to privacySpan rather than to the plain statement keeps the first link
        // in the final text.
        val softStringMap: Variant.Map = privacyMap["tints"].asList().get(1).asMap().copy()
        val softSpan = WmSpan.clickableSpan(
            currentActivity,
            privacySpan,
            softStringMap.getInt("start"), softStringMap.getInt("end"),
            "#${softStringMap.getString("color")}".toColorOrDefault()
        ) {
            GestureUIWebViewActivity.openUrl(
                currentActivity,
                softStringMap.getString("url")
            )
        }

        // 这段代码用于让清空区域可以点击, 否则点最前面无法切换勾选(按钮)状态
        val firstTextLength: Int = start
        // With start 0 there is no leading text, so the link spans are used as they are.
        val clickableSpan = if (firstTextLength > 0) {
            WmSpan.clickableSpan(
                currentActivity,
                softSpan,
                0, firstTextLength,
                ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k9)
            ) {
                binding.checkboxSoftwareProtocol.performClick()
            }
        } else softSpan
        // LinkMovementMethod is what routes taps to the ClickableSpans. A transparent highlight
        // stops a colored block from showing behind a pressed span.
        binding.tvSoftwareProtocol.text = clickableSpan
        binding.tvSoftwareProtocol.movementMethod = LinkMovementMethod()
        binding.tvSoftwareProtocol.highlightColor = Color.TRANSPARENT
    }

    /**
     * Same pattern as the privacy text, but with a single tint; the text before the link toggles
     * checkboxChildren.
     */
    private fun generateChildrenProtocol(
        childrenMap: Variant.Map,
        currentActivity: Activity
    ) {
        val subStringMap: Variant.Map = childrenMap["tints"].asList().get(0).asMap().copy()
        val start: Int = subStringMap.getInt("start")
        val end: Int = subStringMap.getInt("end")
        val statement = if (childrenMap.has("content")) childrenMap.getString("content") else ""
        val clickableSpan = WmSpan.clickableSpan(
            currentActivity,
            statement, start, end,
            "#${subStringMap.getString("color")}".toColorOrDefault()
        ) {
            GestureUIWebViewActivity.openUrl(
                currentActivity,
                subStringMap.getString("url")
            )
        }
        val firstTextLength: Int = start
        val forClicks = if (firstTextLength > 0) {
            WmSpan.clickableSpan(
                currentActivity, clickableSpan,
                0, firstTextLength,
                ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k9)
            ) {
                binding.checkboxChildren.performClick()
            }
        } else clickableSpan
        binding.tvChildrenProtocol.text = forClicks
        binding.tvChildrenProtocol.movementMethod = LinkMovementMethod()
        binding.tvChildrenProtocol.highlightColor = Color.TRANSPARENT
    }

    /**
     * Same pattern with a single tint; the text before the link toggles checkboxThirdParty.
     */
    private fun generateThirdPartyProtocol(
        thirdpartyMap: Variant.Map,
        currentActivity: Activity
    ) {
        val subStringMap: Variant.Map = thirdpartyMap["tints"].asList().get(0).asMap().copy()
        val start: Int = subStringMap.getInt("start")
        val end: Int = subStringMap.getInt("end")
        val statement = if (thirdpartyMap.has("content")) thirdpartyMap.getString("content") else ""
        val clickableSpan = WmSpan.clickableSpan(
            currentActivity,
            statement, start, end,
            "#${subStringMap.getString("color")}".toColorOrDefault()
        ) {
            GestureUIWebViewActivity.openUrl(
                currentActivity,
                subStringMap.getString("url")
            )
        }
        val firstTextLength: Int = start
        val forClicks = if (firstTextLength > 0) {
            WmSpan.clickableSpan(
                currentActivity, clickableSpan,
                0, firstTextLength,
                ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k9)
            ) {
                binding.checkboxThirdParty.performClick()
            }
        } else clickableSpan
        binding.tvThridPartyProtocol.text = forClicks
        binding.tvThridPartyProtocol.movementMethod = LinkMovementMethod()
        binding.tvThridPartyProtocol.highlightColor = Color.TRANSPARENT
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // getActivity(this) must resolve to the hosting Activity. With no intent or no extras, the
        // session, phone and area keep their empty defaults.
        val variantMapBundle: Variant.Map? = getActivity(this).intent?.extras?.toVariant()
        var phoneNumber: String? = ""
        var areaCode: String? = ""
        if (variantMapBundle != null) {
            mSession = variantMapBundle.getString("session")
            // A missing "phone" or "area" key gives an empty string rather than going through
            // getString.
            phoneNumber =
                if (variantMapBundle.has("phone")) variantMapBundle.getString("phone") else ""
            areaCode = if (variantMapBundle.has("area")) variantMapBundle.getString("area") else ""
        }
        binding.run {
            headerView.setDefaultAction(getActivity(this@RegisterView))
            tvOverseaSoftwareProtocol.setOnClickListener(this@RegisterView)
            tvOverseaPrivateProtocol.setOnClickListener(this@RegisterView)
            tvJapaneseOverseaSoftwareProtocol.setOnClickListener(this@RegisterView)
            tvJapaneseOverseaPrivateProtocol.setOnClickListener(this@RegisterView)
            btnRegister.setOnClickListener(this@RegisterView)
            // The providers read the phone input each time they are called, so the SMS view uses
            // the current number and area code when it requests a code; the business id is always
            // 1.
            viewSmsCodeInput.setPhoneNumberProvider { viewPhoneNumberInput.getPhoneNumber() }
            viewSmsCodeInput.setAreaCodeProvider { viewPhoneNumberInput.getAreaCode() }
            viewSmsCodeInput.setBusinessIdProvider { 1 }
            // The oversea checkboxes send their checked state in the payload. The three checkboxes
            // below send only an event number, and their state comes back from the model through
            // the onAgree… bind methods.
            checkboxOverseaSoftwareProtocol.setOnCheckedChangeListener { _, _ ->
                viewModel.handle(
                    4,
                    Variant.ofMap(
                        "allowSoftwareProtocol" to checkboxOverseaSoftwareProtocol.isChecked
                    )
                )
            }
            // Setting isChecked from onAgreeProtocolCheckState also fires this listener when the
            // value changes, so a model-driven change sends event 6 as well.
            checkboxSoftwareProtocol.setOnCheckedChangeListener { _, _ ->
                viewModel.handle(6)
            }
            checkboxThirdParty.setOnCheckedChangeListener { _, _ ->
                viewModel.handle(7)
            }
            checkboxChildren.setOnCheckedChangeListener { _, _ ->
                viewModel.handle(8)
            }
            checkboxOverseaPrivateProtocol.setOnCheckedChangeListener { _, _ ->
                viewModel.handle(
                    5,
                    Variant.ofMap(
                        "allowPrivateProtocol" to checkboxOverseaPrivateProtocol.isChecked
                    )
                )
            }
            // 国家码更新时更新账号登录验证码说明
            viewPhoneNumberInput.addAreaChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    // Every edit of the area field sends the current area code under
                    // "show_country_code".
                    viewModel.handle(
                        3,
                        Variant.ofMap(
                            "show_country_code" to viewPhoneNumberInput.getAreaCode()
                        )
                    )
                }
            })
            // 监听手机号输入框
            viewPhoneNumberInput.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    // Phone and SMS edits share event 2; the "type" value (1 for phone, 2 for SMS
                    // code) tells the model which field changed.
                    viewModel.handle(
                        2,
                        Variant.ofMap(
                            "type" to 1,
                            "content" to s.toString()
                        )
                    )
                }
            })

            // 监听短信验证码输入框
            viewSmsCodeInput.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    viewModel.handle(
                        2,
                        Variant.ofMap(
                            "type" to 2,
                            "content" to s.toString()
                        )
                    )
                }
            })
        }
        // 需要全局Layout监听后再设置输入内容
        if (phoneNumber != null) {
            // Each listener removes itself after its first call, so the stored phone or area is
            // written once and later layouts do not overwrite what the user types.
            binding.viewPhoneNumberInput.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.viewPhoneNumberInput.setPhoneNumber(phoneNumber)
                    binding.viewPhoneNumberInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        // The area code gets its own one-shot listener, separate from the phone listener.
        if (areaCode != null) {
            binding.viewPhoneNumberInput.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.viewPhoneNumberInput.setAreaCode(areaCode)
                    binding.viewPhoneNumberInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Focus goes to the phone input each time the view is attached to a window.
        binding.viewPhoneNumberInput.requestFocus()
    }

    /**
     * Routes clicks from the views that onFinishInflate registered with this listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRegister -> {
                // The request carries the live area, phone and SMS code from the inputs plus the
                // session read from the extras.
                viewModel.handle(
                    1,
                    Variant.ofMap(
                        "area" to binding.viewPhoneNumberInput.getAreaCode(),
                        "phone" to binding.viewPhoneNumberInput.getPhoneNumber(),
                        "session" to mSession,
                        "code" to binding.viewSmsCodeInput.smsCode
                    )
                )
            }
            R.id.tvOverseaSoftwareProtocol -> {
                // Taps are ignored while the model has not yet bound this link.
                mSoftwareProtocolLink?.let {
                    GestureUIWebViewActivity.openUrl(
                        getActivity(
                            this
                        ), it
                    )
                }
            }
            R.id.tvOverseaPrivateProtocol -> {
                mPrivateProtocolLink?.let {
                    GestureUIWebViewActivity.openUrl(
                        getActivity(
                            this
                        ), it
                    )
                }
            }
            R.id.tvJapaneseOverseaSoftwareProtocol -> {
                mJapaneseSoftwareProtocolLink?.let {
                    GestureUIWebViewActivity.openUrl(
                        getActivity(
                            this
                        ), it
                    )
                }
            }
            R.id.tvJapaneseOverseaPrivateProtocol -> {
                mJapanesePrivateProtocolLink?.let {
                    GestureUIWebViewActivity.openUrl(
                        getActivity(
                            this
                        ), it
                    )
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    @VMProperty(name = 440801)
    fun onBindTextTitle(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 440800)
    fun onBindTextBack(text: String) {
        binding.headerView.setLeftText(text)
    }

    @VMProperty(name = 440806)
    fun onBindPermissonProtocol(value: Variant.Map) {
        // The value must hold "privacy", "children" and "thirdparty" maps. Each call rebuilds all
        // three texts and replaces the spans set before.
        generatePrivacySoftwareProtocol(value["privacy"].asMap(), getActivity(this))
        generateChildrenProtocol(value["children"].asMap(), getActivity(this))
        generateThirdPartyProtocol(value["thirdparty"].asMap(), getActivity(this))
    }

    @VMProperty(name = 440804)
    fun onBindSoftwareProtocolText(text: String) {
        binding.tvOverseaSoftwareProtocol.text = text
    }

    @VMProperty(name = 440805)
    fun onBindPrivateProtocolText(text: String) {
        binding.tvOverseaPrivateProtocol.text = text
    }

    @VMProperty(name = 440812)
    fun onBindSoftwareProtocolLink(link: String) {
        // This only stores the link; it is opened later in onClick.
        mSoftwareProtocolLink = link
    }

    @VMProperty(name = 440813)
    fun onBindPrivateProtocolLink(link: String) {
        mPrivateProtocolLink = link
    }

    @VMProperty(name = 440807)
    fun onBindJapaneseSoftProtocol(text: String) {
        binding.tvJapaneseOverseaSoftwareProtocol.text = text
    }

    @VMProperty(name = 440808)
    fun onBindJapanesePrivateProtocol(text: String) {
        binding.tvJapaneseOverseaPrivateProtocol.text = text
    }

    @VMProperty(name = 440814)
    fun onBindJapaneseSoftProtocolLink(link: String) {
        // Stored for the Japanese software text tap in onClick.
        mJapaneseSoftwareProtocolLink = link
    }

    @VMProperty(name = 440815)
    fun onBindJapanesePrivateProtocollLink(link: String) {
        mJapanesePrivateProtocolLink = link
    }

    @VMProperty(name = 440810)
    fun onBindOverseaProtocolTip(tip: String) {
        // Both oversea checkboxes show the same tip text.
        binding.checkboxOverseaSoftwareProtocol.text = tip
        binding.checkboxOverseaPrivateProtocol.text = tip
    }

    @VMProperty(name = 440809)
    fun onBindIsOverseaVersion(isOversea: Boolean) {
        mIsOverseaVersion = isOversea
        // True shows the two oversea layouts and hides layoutSoftwareProtocol; false does the
        // opposite, so only one group is visible at a time.
        binding.layoutSoftwareProtocol.visibility = if (mIsOverseaVersion) View.GONE else View.VISIBLE
        binding.layoutOverseaSoftwareProtocol.visibility =
            if (mIsOverseaVersion) View.VISIBLE else View.GONE
        binding.layoutOverseaPrivateProtocol.visibility =
            if (mIsOverseaVersion) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 440816)
    fun onBindEnableExtraJapaneseLink(enable: Boolean) {
        // Shows or hides the two Japanese link texts independently of the oversea flag.
        val visibility = if (enable) View.VISIBLE else View.GONE
        binding.tvJapaneseOverseaSoftwareProtocol.visibility = visibility
        binding.tvJapaneseOverseaPrivateProtocol.visibility = visibility
    }

    @VMProperty(name = 440802)
    fun onBindBtnRegisterText(text: String) {
        binding.btnRegister.text = text
    }

    @VMProperty(name = 440818)
    fun onBindBtnRegisterInProgress(enable: Boolean) {
        // The progress state is set apart from isEnabled, which onBindBtnRegisterEnable controls.
        binding.btnRegister.setProgressEnable(enable)
    }

    @VMProperty(name = 440817)
    fun onBindBtnRegisterEnable(enable: Boolean) {
        binding.btnRegister.isEnabled = enable
    }

    @VMProperty(name = 440819)
    fun onAgreeProtocolCheckState(checked: Boolean) {
        // The model sets the checked state, and the listener in onFinishInflate reports a change
        // back as event 6.
        binding.checkboxSoftwareProtocol.isChecked = checked
    }

    @VMProperty(name = 440820)
    fun onAgreeThirdPartyProtocolCheckState(checked: Boolean) {
        // A change here fires checkboxThirdParty's listener, which sends event 7.
        binding.checkboxThirdParty.isChecked = checked
    }

    @VMProperty(name = 440821)
    fun onAgreeChildrenProtocolCheckState(checked: Boolean) {
        // A change here fires checkboxChildren's listener, which sends event 8.
        binding.checkboxChildren.isChecked = checked
    }
}
