/*
 * Collects a password and a name, together with area, phone, code, origin ("from") and session
 * values read from the activity's intent extras in onFinishInflate. The view model drives the
 * screen through the @VMProperty setters: titles, confirm button state, name hints and errors, and
 * the agreement text with its links. The view reports back through handle: each edit of the
 * password and name fields, each agreement checkbox change, and on confirm one map combining the
 * stored extras with the current password and name. The agreement row is hidden when the origin
 * value is 0.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmPasswordSettingViewBinding
import com.tencent.wemeet.sdk.account.view.TouchHideImmConstraintLayout
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.widget.edittext.TextWatcherAdapter
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity
import com.tencent.wemeet.sdk.uikit.util.WmSpan

@WemeetModule(name = "login")
class PasswordSettingView(context: Context, attrs: AttributeSet) : TouchHideImmConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>, View.OnClickListener {
    /**
     * Constant id reported to the MVVM framework through MVVMView; PhoneNumberCheckingView reports
     * 2 instead.
     */
    override val viewModelType: Int get() {
        return 3
    }

    /**
     * Inflated with this as parent, so the child views exist from construction and are ready when
     * onFinishInflate wires them.
     */
    val binding = WmPasswordSettingViewBinding.inflate(LayoutInflater.from(context), this)

    private var mSoftwareProtocolLink: String? = ""
    private var mPrivateProtocolLink: String? = ""
    private var mAreaCode: String? = ""
    private var mPhoneNumber: String? = ""
    private var mSmsCode: String? = ""
    /**
     * Stays 0 when the activity has no extras, which later hides the agreement row.
     */
    private var mFrom: Int? = 0
    private var mSession: String? = ""

    @VMProperty(name = 440700)
    fun onBindTextTitle(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 440701)
    fun onBindBtnConfirmText(text: String) {
        binding.btnConfirm.text = text
    }

    @VMProperty(name = 440702)
    fun onBindBtnConfirmEnable(enable: Boolean) {
        binding.btnConfirm.isEnabled = enable
    }

    @VMProperty(name = 440710)
    fun onBindBtnConfirmInProgress(enable: Boolean) {
        binding.btnConfirm.setProgressEnable(enable)
    }

    @VMProperty(name = 440712)
    fun onBindNameHint(hint: String) {
        binding.viewNameInput.setHint(hint)
    }

    @VMProperty(name = 440713)
    fun onBindNameErrorText(text: String) {
        binding.viewNameInput.setErrorText(text)
    }

    @VMProperty(name = 440714)
    fun onBindNameTips(tips: String) {
        binding.viewNameInput.setTips(tips)
    }

    @VMProperty(name = 440715)
    fun onBindNameClearBtnVisibility(visible: Boolean) {
        binding.viewNameInput.setClearBtnVisibility(visible)
    }

    /**
     * Expects "content" plus a "tints" list whose first two entries each hold start, end, url and
     * a hex color without '#'; each entry becomes a clickable link over content[start, end).
     */
    @VMProperty(name = 440709)
    fun onBindPermissonProtocol(value: Variant.Map) {
        val activity = getActivity()
        var builder = value.get("tints").asList().get(0).asMap().copy()
        val start = builder.getInt("start")
        val end = builder.getInt("end")
        val spannableUrl = if (value.has("content")) value.getString("content") else ""
        val url = builder.getString("url")
        val color = "#" + builder.getString("color")
        // First link: a tap on content[start, end) opens url in GestureUIWebViewActivity, tinted
        // with the color converted by toColorOrDefault.
        val ss = WmSpan.clickableSpan(activity, spannableUrl, start, end, color.toColorOrDefault()) {
            GestureUIWebViewActivity.openUrl(activity, url)
        }

        builder = value.get("tints").asList().get(1).asMap().copy()
        val start2 = builder.getInt("start")
        val end2 = builder.getInt("end")
        val url2 = builder.getString("url")
        val color2 = "#" + builder.getString("color")
        // The second link is laid over the already spanned ss, so both links are kept; e.g.
        // content "Agree to Terms and Privacy" with tints (9,14) and (19,26) links "Terms" and
        // "Privacy".
        val ssUrl =
            WmSpan.clickableSpan(activity, ss, start2, end2, color2.toColorOrDefault()) {
                GestureUIWebViewActivity.openUrl(activity, url2)
            }
        ssUrl.let {
            // In that example start is 9, so "Agree to " is spanned too; when the first link
            // begins at index 0 there is no leading text and the linked text is shown as is.
            if (start > 0) {
                // The text before the first link toggles the agreement checkbox
                val desText = WmSpan.clickableSpan(
                    activity, it, 0, start,
                    ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k9)
                ) {
                    binding.checkboxSoftwareProtocol.performClick()
                }
                binding.tvSoftwareProtocol.text = desText
            } else {
                binding.tvSoftwareProtocol.text = it
            }
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it none of the
        // links or the leading text would react.
        binding.tvSoftwareProtocol.movementMethod = LinkMovementMethod()
        // A transparent highlight hides the background the TextView would otherwise paint over a
        // tapped span.
        binding.tvSoftwareProtocol.highlightColor = Color.TRANSPARENT
    }

    @VMProperty(name = 440707)
    fun onBindSoftwareProtocolLink(link: String) {
        mSoftwareProtocolLink = link
    }

    @VMProperty(name = 440717)
    fun onAgreeProtocolCheckState(checked: Boolean) {
        binding.checkboxSoftwareProtocol.isChecked = checked
    }

    @VMProperty(name = 440708)
    fun onBindPrivateProtocolLink(link: String) {
        mPrivateProtocolLink = link
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Focus moves to the name field on every attach, not only the first.
        binding.viewNameInput.requestFocus()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        // Sends action 4 with whatever mFrom holds at this point; before the extras are read that
        // is its initial 0.
        vm.handle(
            4, Variant.ofMap(
                "from" to mFrom
            )
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {
                // Sends action 1 with the values captured from the extras plus the password and
                // name as they are at click time; the name comes from getName, not from the
                // watcher's trimmed text.
                getViewModel().handle(
                    1,
                    Variant.ofMap(
                        "area" to mAreaCode,
                        "phone" to mPhoneNumber,
                        "code" to mSmsCode,
                        "from" to mFrom,
                        "session" to mSession,
                        "password" to binding.viewPasswordInput.getPassword(),
                        "name" to binding.viewNameInput.getName()
                    )
                )
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With no intent extras, every field keeps its initial empty or zero value.
        val bundle = getActivity().intent?.extras?.toVariant()
        if (null != bundle) {
            mAreaCode = bundle.getString("area")
            mPhoneNumber = bundle.getString("phone")
            mSmsCode = bundle.getString("code")
            mFrom = bundle.getInt("from")
            mSession = bundle.getString("session")
            // Falls back to "auth_code" when "code" is null or empty, since TextUtils.isEmpty
            // treats both alike.
            if (TextUtils.isEmpty(mSmsCode)) {
                mSmsCode = bundle.getString("auth_code")
            }
        }

        binding.headerView.setDefaultAction(getActivity())
        binding.btnConfirm.setOnClickListener(this)

        binding.viewPasswordInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Password edits go out as type 3 with the untrimmed text, so leading or trailing
                // spaces reach the view model.
                getViewModel().handle(
                    2, Variant.ofMap(
                        "type" to 3,
                        "content" to editable.toString()
                    )
                )
            }
        })

        // Sends action 3 with no payload whenever the checked state actually changes, whether from
        // a tap or from onAgreeProtocolCheckState.
        binding.checkboxSoftwareProtocol.setOnCheckedChangeListener { _, _ ->
            getViewModel().handle(3)
        }
        // This runs after the extras are read, so a missing "from", or a "from" of 0, hides the
        // agreement row.
        if (mFrom == 0) {
            binding.layoutSoftwareProtocolInPwdSetting.visibility = View.GONE
        }
        binding.viewNameInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // The name is trimmed before it is sent as type 5, so " abc " is reported as
                // "abc".
                val content = editable.toString().trim()
                getViewModel().handle(
                    2, Variant.ofMap(
                        "type" to 5,
                        "content" to content
                    )
                )
            }
        })
    }

    @VMProperty(name = 440716)
    fun onNameTitle(title: String) {
        binding.viewNameInput.setTitle(title)
    }

    @VMProperty(name = 440711)
    fun onName(text: String) {
        binding.viewNameInput.setText(text)
    }
}
