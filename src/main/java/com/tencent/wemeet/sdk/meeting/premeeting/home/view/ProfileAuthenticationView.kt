/*
 * An identity-verification screen that shows a title, tip text, phone and button label, all bound
 * from the view model as one map, and routes verification-code requests through that view model.
 * When the view model attaches, the activity's intent extras are forwarded to it as action 0.
 * Tapping the button sends action 1. When a state change reports START_WATER_WALL, a captcha check
 * runs, and its ticket and random string go back as action 1. The button's listener is wired in
 * onFinishInflate.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmProfileAuthenticationViewBinding
import com.tencent.wemeet.sdk.util.CaptchaUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 身份认证页面
 */

@WemeetModule(name = "app")
class ProfileAuthenticationView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    View.OnClickListener,
    MVVMView<StatefulViewModel> {

    companion object{
        const val TAG = "ProfileAuthenticationView"
        /**
         * The only state value onStateChange reacts to; any other value is ignored.
         */
        const val START_WATER_WALL = 0x02
    }

    val binding = WmProfileAuthenticationViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int
        get() = 48

    private fun initClickListener() {
        binding.btnGetVerCode.setOnClickListener(this)
    }

    /**
     * Reads the four keys with getString and updates every text in one pass each time the map is
     * pushed.
     */
    @VMProperty(name = 441600)
    fun onBindUIData(data: Variant.Map) {
        onBindTitle(data.getString("title"))
        onBindText(data.getString("text"))
        onBindPhone(data.getString("phone"))
        onBindBtnTitle((data.getString("button_title")))
    }

    private fun onBindBtnTitle(btnStr: String) {
        binding.btnGetVerCode.text = btnStr
    }

    fun onBindTitle(title: String) {
        binding.tvHeaderTitle.text = title
    }

    fun onBindText(text: String) {
        binding.tvTipTitle.text = text
    }

    fun onBindPhone(phone: String) {
        binding.tvPhoneText.text = phone
    }

    /**
     * Only the verification-code button is handled. It sends action 1 with a ticket entry and no
     * rand_string, unlike the captcha callback, which fills both.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnGetVerCode -> {
                getViewModel().handle(1, Variant.ofMap("ticket" to ""))
            }
        }
    }

    /**
     * Called only when the view is inflated from XML, so that is the path that registers the
     * button listener. It runs after the binding has already been inflated by the property
     * initializer.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initClickListener()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        val bundle = getActivity().intent.extras
        // With no intent extras, this returns early and action 0 is never sent.
        val bundleVariant = bundle?.toVariant() ?: return
        getViewModel().handle(0,bundleVariant)
    }

    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        // The state arrives as an integer under the "state" key and is compared with
        // START_WATER_WALL.
        val state = value.getInt("state")

        when(state) {
            START_WATER_WALL -> {
                // On success, the callback sends the returned ticket and random string as action
                // 1. On failure, it only logs the error code and info at level 3 and sends no
                // action, so the screen keeps its current state.
                CaptchaUtil.doCaptchaCheck(getContext(), "YOUR_CAPTCHA_APP_ID", null, { ticket, _, randStr ->
                    getViewModel().handle(
                        1, Variant.ofMap(
                            "ticket" to ticket,
                            "rand_string" to randStr
                        )
                    )
                }, { errCode, info ->
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "captcha check failed. errCode=$errCode, info=$info", null, "unknown_file", "unknown_method", 0)
                })
            }
        }
    }
}
