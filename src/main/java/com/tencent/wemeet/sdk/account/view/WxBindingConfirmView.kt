/*
 * A confirmation screen for binding an account. onFinishInflate copies area code, phone, SMS code,
 * auth code and nickname from the hosting activity's intent extras into fields. onAttachedToWindow
 * then sends area, phone and nickname to the view model, and a confirm click sends area, phone,
 * SMS code and auth code. The view model drives the title, info and tips texts and the confirm
 * button's label, enabled state and progress state through the VMProperty setters.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.databinding.WmWxBindingConfirmViewBinding

/**
 * <p>
 *     绑定微信确认页
 * </p>
 */
@WemeetModule(name = "app")
internal class WxBindingConfirmView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel>, View.OnClickListener {

    override val viewModelType: Int get() = 170

    /**
     * Passing this as parent attaches the inflated views straight into this layout at construction
     * time.
     */
    val binding = WmWxBindingConfirmViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The fields start empty, so without extras every handle call still sends each key, only with
     * empty values.
     */
    private var mAreaCode = ""
    private var mPhoneNumber = ""
    private var mSmsCode = ""
    private var mAuthCode = ""
    private var mNickname = ""

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If the activity has no intent or no extras, map is null and all five fields keep their
        // empty defaults.
        val map = activity.intent?.extras?.toVariant()
        map?.let {
            mAreaCode = it.getString("area")
            mPhoneNumber = it.getString("phone")
            mSmsCode = it.getString("code")
            mAuthCode = it.getString("auth_code")
            mNickname = it.getString("wechat_nickname")
        }
        binding.headerView.setDefaultAction(activity = activity)
        binding.btnConfirm.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This reads fields filled in onFinishInflate, so it depends on inflation finishing before
        // the view is attached.
        viewModel.handle(
            3,
            Variant.ofMap("area" to mAreaCode, "phone" to mPhoneNumber, "wechat_nickname" to mNickname)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {
                // Nickname is left out here, while SMS code and auth code, which the attach call
                // omits, are included.
                viewModel.handle(
                    1,
                    Variant.ofMap("area" to mAreaCode, "phone" to mPhoneNumber, "code" to mSmsCode, "auth_code" to mAuthCode)
                )
            }
        }
    }

    @VMProperty(name = 440300)
    fun onBindTextTitle(title: String) {
        binding.tvTitle.text = title
    }

    @VMProperty(name = 440301)
    fun onBindBtnConfirmText(text: String) {
        binding.btnConfirm.text = text
    }

    @VMProperty(name = 440303)
    fun onBindBtnConfirmEnable(enable: Boolean) {
        binding.btnConfirm.isEnabled = enable
    }

    /**
     * Progress is toggled on its own and does not change isEnabled, which only
     * onBindBtnConfirmEnable sets.
     */
    @VMProperty(name = 440302)
    fun onBindBtnConfirmInProgress(enable: Boolean) {
        binding.btnConfirm.setProgressEnable(enable)
    }

    @VMProperty(name = 440304)
    fun onBindTextInfo(text: String) {
        binding.tvInfo.text = text
    }

    @VMProperty(name = 440305)
    fun onBindTextTips(text: String) {
        binding.tvTips.text = text
    }

}
