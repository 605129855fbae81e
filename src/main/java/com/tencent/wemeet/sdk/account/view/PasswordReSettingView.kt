/*
 * A password reset screen bound to view model type 172 through MVVMView; its @VMProperty methods
 * receive the confirm button's enabled and progress state and the UI strings. onFinishInflate
 * copies area, phone, auth code and from out of the activity's intent extras. It then wires the
 * header's default action, the confirm click and a password watcher. Every password edit is sent
 * to the view model as action 5. Confirm sends action 1 with the stored intent values plus the
 * current password.
 */
package com.tencent.wemeet.sdk.account.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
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
import com.tencent.wemeet.sdk.databinding.WmPasswordResettingViewBinding

/**
 * 重设密码
 */
@WemeetModule(name = "app")
class PasswordReSettingView(context: Context, attrs: AttributeSet) :
    TouchHideImmConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {

    override val viewModelType: Int get() = 172

    protected var mAreaCode: String = ""
    protected var mPhoneNumber: String = ""
    protected var mAuthCode: String = ""
    /**
     * Stays -1 when the intent has no extras, and the string fields then stay empty.
     */
    protected var mFrom: Int = -1

    val binding = WmPasswordResettingViewBinding.inflate(LayoutInflater.from(context), this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 请求焦点
        binding.viewPasswordInput.requestFocus()
    }

    @VMProperty(name = 440901)
    fun onBindBtnConfirmEnable(enable: Boolean) {
        binding.btnConfirm.isEnabled = enable
    }

    @VMProperty(name = 440900)
    fun onBindBtnConfirmInProgress(enable: Boolean) {
        binding.btnConfirm.setProgressEnable(enable)
    }

    @VMProperty(name = 440902)
    fun onBindUiData(data: Variant.Map) {
        binding.tvTitle.text = data.getString("title_of_view")
        binding.btnConfirm.text = data.getString("confirm_button_title")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {
                // The area, phone, from and auth code values were captured once in
                // onFinishInflate, so they are the same on every tap; only the password is read
                // fresh.
                getViewModel(this).handle(
                    1,
                    Variant.ofMap(
                        "area" to mAreaCode,
                        "phone" to mPhoneNumber,
                        "from" to mFrom,
                        "auth_code" to mAuthCode,
                        "password" to binding.viewPasswordInput.getPassword(),
                    )
                )
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 从上一个页面得到参数
        getActivity(this).intent?.extras?.toVariant()?.let { map ->
            mAreaCode = map.getString("area")
            mPhoneNumber = map.getString("phone")
            mAuthCode = map.getString("auth_code")
            mFrom = map.getInt("from")
        }

        // The header's default action is bound to the activity found from this view.
        binding.headerView.setDefaultAction(getActivity(this))

        binding.btnConfirm.setOnClickListener(this)

        // 密码监听
        binding.viewPasswordInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable) {
                // Runs after every edit, and the content is the whole current text, so typing "ab"
                // sends "a" and then "ab".
                getViewModel(this@PasswordReSettingView).handle(
                    5,
                    Variant.ofMap(
                        "type" to 3,
                        "content" to editable.toString()
                    )
                )
            }
        })
    }
}
