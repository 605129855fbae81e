/*
 * Runs the guest phone verification screen as an MVVM view bound to a StatefulViewModel. Methods
 * marked VMProperty receive values from the view model and push titles, button state, protocol
 * texts and links into the inflated binding. User actions go back the other way through
 * getViewModel().handle with an integer id and, where needed, a Variant map: typing, checkbox
 * changes, confirm, subtitle and back. The two protocol link fields are filled by the view model
 * and read only when the matching overseas protocol text is clicked. Once a view model is
 * attached, the activity's intent extras are forwarded as the page's initial parameters.
 */
package com.tencent.wemeet.module.login.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.login.R
import com.tencent.wemeet.module.login.databinding.WmViewGuestCheckPhoneBinding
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

/**
 * [游客]-[验证手机号]
 */
@WemeetModule(name = "login")
open class GuestCheckPhoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    TouchHideImmConstraintLayout(context, attrs), MVVMView<StatefulViewModel>, View.OnClickListener {

    /**
     * Integer ids shared with the view model. Each one either names an event sent through handle
     * or a property delivered to a VMProperty method, so a value must match the id the view model
     * uses.
     */
    companion object {
        /**
         * 软件协议点击回调
         */
        private const val CLICK_CHECK_SOFTWARE_PROTOCOL_CHANGE = 205626

        /**
         * 提交绑定手机号(游客)
         */
        private const val CLICK_BIND = 353146

        /**
         * 输入监听
         */
        private const val INPUT_CHANGE = 108850

        /**
         * 点击改变绑定方式
         */
        private const val CLICK_CHANGE_BIND_TYPE = 456735

        /**
         * 页面初始化参数
         */
        private const val INIT_PARAMS = 953696

        /**
         * 取消按钮
         */
        private const val CLICK_CANCEL = 781141

        /**
         * 协议同意按钮状态
         */
        private const val AGREE_PROTOCOL_CHECK_CHANGE = 723927

        /**
         * 隐私协议
         */
        private const val TEXT_PRIVATE_PROTOCOL_URL = 1047056

        /**
         * 软件协议
         */
        private const val TEXT_SOFTWARE_PROTOCOL_URL = 1001585

        /**
         * 阅读并同意协议的提示语
         */
        private const val READ_AGREE_TIP = 943551

        /**
         * 确认按钮文案
         */
        private const val TEXT_BTN_CONFIRM = 430889

        /**
         * 确认按钮加载状态
         */
        private const val BTN_BIND_PROGRESS_ENABLE = 432540

        /**
         * 确认按钮是否可用
         */
        private const val BTN_BIND_ENABLE = 461429

        /**
         * 协议说明文案
         */
        private const val TEXT_OVERSEAS_POLICY = 152747

        /**
         * 隐私协议文案
         */
        private const val TEXT_OVERSEAS_PRIVATE_PROTOCOL = 945967

        /**
         * 软件协议文案
         */
        private const val TEXT_OVERSEAS_SOFTWARE_PROTOCOL = 893047

        /**
         * 副标题
         */
        private const val TEXT_SUBTITLE = 724819

        /**
         * 标题
         */
        private const val TEXT_TITLE = 1047291
    }

    /**
     * Inflated with this layout as parent, so every child view exists from construction and is
     * ready when onFinishInflate wires listeners.
     */
    val binding = WmViewGuestCheckPhoneBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays null until the view model pushes a link, so a click on the matching text before then
     * opens nothing.
     */
    private var mSoftwareProtocolLink: String? = null
    private var mPrivateProtocolLink: String? = null

    /**
     * Setting isChecked to a different value fires the checked-change listener set in
     * onFinishInflate. That listener sends CLICK_CHECK_SOFTWARE_PROTOCOL_CHANGE back to the view
     * model.
     */
    @VMProperty(name = AGREE_PROTOCOL_CHECK_CHANGE)
    fun onAgreeProtocolCheckState(isChecked: Boolean) {
        binding.checkboxSoftwareProtocol.isChecked = isChecked
    }

    /**
     * Only notifies the view model and leaves the activity open, unlike the header back button,
     * which also finishes the activity.
     */
    fun onBackPressed() {
        getViewModel().handle(CLICK_CANCEL)
    }

    @VMProperty(name = TEXT_BTN_CONFIRM)
    fun onBindBtnBtmConfirmText(text: String) {
        binding.btnConfirm.text = text
    }

    @VMProperty(name = BTN_BIND_PROGRESS_ENABLE)
    fun onBindBtnConfirmProgress(enableProgress: Boolean) {
        binding.btnConfirm.setProgressEnable(enableProgress)
    }

    @VMProperty(name = BTN_BIND_ENABLE)
    fun onBindBtnRegisterEnable(isEnable: Boolean) {
        binding.btnConfirm.isEnabled = isEnable
    }

    /**
     * Expects a map whose "tints" list holds at least two entries, each with start, end, color and
     * url, plus an optional "content". The first tint's link span is applied to the content, then
     * the second tint's span is applied on top of that result, so both links live in one text. For
     * example, with "Read and agree Terms and Privacy" the tints are 15..20 and 25..32.
     */
    @VMProperty(name = TEXT_OVERSEAS_POLICY)
    fun onBindPermissionProtocol(protocolStrInfo: Variant.Map) {
        val activity = getActivity()
        val info = protocolStrInfo["tints"].asList()[0].asMap().copy()

        val startIn = info.getInt("start")
        val endIn = info.getInt("end")
        // The color arrives as hex without a leading '#', which is added here before parsing.
        val colorIn = "#${info.getString("color")}".toColorOrDefault()
        // Missing content becomes an empty string, and the spans are then built over that empty
        // text.
        val contentIn =
            if (protocolStrInfo.has("content")) protocolStrInfo.getString("content") else ""
        val clickSubSpanIn = WmSpan.clickableSpan(activity, contentIn, startIn, endIn, colorIn) {
            GestureUIWebViewActivity.openUrl(activity, info.getString("url"))
        }
        val info2 = protocolStrInfo["tints"].asList()[1].asMap().copy()
        // Reuses the already spanned text, so the second link is layered on the first instead of
        // replacing it.
        val contentOut = clickSubSpanIn
        val startOut = info2.getInt("start")
        val endOut = info2.getInt("end")
        val colorOut = "#${info2.getString("color")}".toColorOrDefault()
        val clickSubSpanOut =
            WmSpan.clickableSpan(activity, contentOut, startOut, endOut, colorOut) {
                GestureUIWebViewActivity.openUrl(activity, info2.getString("url"))
            }

        // When the first link does not start at 0, the leading words become a gray clickable span
        // that toggles the checkbox. In the example above, 0..15 ("Read and agree ") toggles it.
        // Only the first tint's start bounds this prefix.
        val wmSpanString = if (startIn > 0) {
            WmSpan.clickableSpan(activity, clickSubSpanOut, 0, startIn,
                ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.wm_k9)) { binding.checkboxSoftwareProtocol.performClick() }
        } else {
            clickSubSpanOut
        }

        binding.tvSoftwareProtocol.text = wmSpanString
        // Clickable spans only receive taps with a LinkMovementMethod. The transparent highlight
        // hides the tap selection tint.
        binding.tvSoftwareProtocol.movementMethod = LinkMovementMethod()
        binding.tvSoftwareProtocol.highlightColor = Color.TRANSPARENT
    }

    @VMProperty(name = TEXT_PRIVATE_PROTOCOL_URL)
    fun onBindPrivateProtocolLink(link: String) {
        this.mPrivateProtocolLink = link
    }

    @VMProperty(name = TEXT_OVERSEAS_PRIVATE_PROTOCOL)
    fun onBindPrivateProtocolText(text: String) {
        binding.tvOverseaPrivateProtocol.text = text
    }

    @VMProperty(name = TEXT_SOFTWARE_PROTOCOL_URL)
    fun onBindSoftwareProtocolLink(link: String) {
        this.mSoftwareProtocolLink = link
    }

    @VMProperty(name = TEXT_OVERSEAS_SOFTWARE_PROTOCOL)
    fun onBindSoftwareProtocolText(text: String) {
        binding.tvOverseaSoftwareProtocol.text = text
    }

    @VMProperty(name = TEXT_SUBTITLE)
    fun onBindSubTitle(text: String) {
        binding.tvSubtitle.text = text
    }

    /**
     * Has no VMProperty annotation, so the back text is set only by callers that invoke this
     * method directly.
     */
    fun onBindTextBack(text: String) {
        binding.headerView.setLeftText(text)
    }

    @VMProperty(name = TEXT_TITLE)
    fun onBindTextTitle(text: String) {
        binding.tvTitle.text = text
    }

    /**
     * Routes clicks from the four views registered in onFinishInflate. Any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConfirm -> {
                val attachData = Variant.CREATOR.newMap()
                // The area code, phone number and SMS code are read at the moment of the click and
                // sent together in one map with CLICK_BIND.
                attachData["CommonCheckPhoneCheckPhoneFields_kStringArea"] = binding.viewPhoneNumberInput.getAreaCode()
                attachData["CommonCheckPhoneCheckPhoneFields_kStringPhone"] = binding.viewPhoneNumberInput.getPhoneNumber()
                attachData["CommonCheckPhoneCheckPhoneFields_kStringCode"] = binding.viewSmsCodeInput.smsCode

                this.getViewModel().handle(CLICK_BIND, attachData)
            }
            R.id.tvSubtitle -> {
                this.getViewModel().handle(CLICK_CHANGE_BIND_TYPE)
            }
            // Opens the stored link only if the view model has supplied one.
            R.id.tvOverseaSoftwareProtocol -> {
                val url = mSoftwareProtocolLink
                if (url != null) {
                    GestureUIWebViewActivity.openUrl(getActivity(), url)
                }
            }
            R.id.tvOverseaPrivateProtocol -> {
                val url = mPrivateProtocolLink
                if (url != null) {
                    GestureUIWebViewActivity.openUrl(getActivity(), url)
                }
            }
        }
    }

    /**
     * Wires all listeners once the layout is inflated. Events sent here reach the view model
     * returned by getViewModel() at the time they fire.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.headerView.run {
            setLeftImage(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
            // Unlike onBackPressed, the header button both notifies the view model and finishes
            // the hosting activity.
            setLeftClickListener {
                this@GuestCheckPhoneView.getViewModel().handle(CLICK_CANCEL)
                this@GuestCheckPhoneView.getActivity().finish()
            }
        }
        binding.tvOverseaSoftwareProtocol.setOnClickListener(this)
        binding.tvOverseaPrivateProtocol.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.tvSubtitle.setOnClickListener(this)

        // The providers are lambdas, so the SMS code view reads the current phone field whenever
        // it asks, not the value present at setup. The business id is fixed at 1.
        binding.viewSmsCodeInput.setPhoneNumberProvider { binding.viewPhoneNumberInput.getPhoneNumber() }
        binding.viewSmsCodeInput.setAreaCodeProvider { binding.viewPhoneNumberInput.getAreaCode() }
        binding.viewSmsCodeInput.setBusinessIdProvider { 1 }

        // Every edit sends INPUT_CHANGE. The integer type tells the view model which field
        // changed: 1 for the phone number, 2 for the SMS code.
        binding.viewPhoneNumberInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val attachData = Variant.CREATOR.newMap()
                attachData["CommonCheckPhoneInputChangeFields_kIntegerType"] = 1
                attachData["CommonCheckPhoneInputChangeFields_kStringContent"] = s.toString()

                this@GuestCheckPhoneView.getViewModel().handle(INPUT_CHANGE, attachData)
            }
        })

        binding.viewSmsCodeInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val attachData = Variant.CREATOR.newMap()
                attachData["CommonCheckPhoneInputChangeFields_kIntegerType"] = 2
                attachData["CommonCheckPhoneInputChangeFields_kStringContent"] = s.toString()

                this@GuestCheckPhoneView.getViewModel().handle(INPUT_CHANGE, attachData)
            }
        })
        // Ignores the new checked value and sends no payload. The view model receives only the
        // fact that the box changed.
        binding.checkboxSoftwareProtocol.setOnCheckedChangeListener { _, _ ->
            this.getViewModel().handle(CLICK_CHECK_SOFTWARE_PROTOCOL_CHANGE)
        }

        // The domestic protocol row starts visible and the overseas policy layout starts hidden.
        // The overseas checkbox listeners below are still wired in case the layout is shown.
        binding.layoutSoftwareProtocol.visibility = View.VISIBLE
        binding.overseasPolicyLayout.visibility = View.GONE
        // The overseas checkboxes report through INPUT_CHANGE with types 6 and 7 and carry their
        // current checked state, unlike the domestic checkbox.
        binding.checkboxOverseaSoftwareProtocol.setOnCheckedChangeListener { _, _ ->
            val filter = Variant.CREATOR.newMap()
            filter["CommonCheckPhoneInputChangeFields_kIntegerType"] = 6
            filter["CommonCheckPhoneInputChangeFields_kBooleanCheck"] = binding.checkboxOverseaSoftwareProtocol.isChecked
            this.getViewModel().handle(INPUT_CHANGE, filter)
        }

        binding.checkboxOverseaPrivateProtocol.setOnCheckedChangeListener { _, _ ->
            val filter = Variant.CREATOR.newMap()
            filter["CommonCheckPhoneInputChangeFields_kIntegerType"] = 7
            filter["CommonCheckPhoneInputChangeFields_kBooleanCheck"] = binding.checkboxOverseaPrivateProtocol.isChecked
            this.getViewModel().handle(INPUT_CHANGE, filter)
        }
    }

    @VMProperty(name = READ_AGREE_TIP)
    fun onReadAgreeTip(text: String) {
        // 软件协议&隐私协议同一个提示语
        binding.checkboxOverseaPrivateProtocol.text = text
        binding.checkboxOverseaSoftwareProtocol.text = text
    }

    /**
     * Converts the activity's intent extras to a Variant and sends them as INIT_PARAMS. If there
     * is no intent or no extras, nothing is sent.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)

        val attachData = getActivity().intent?.extras?.toVariant()
        attachData ?.apply {
            getViewModel().handle(INIT_PARAMS, this)
        }
    }

    /**
     * Fixed view model type id reported to the MVVM framework for this view.
     */
    override val viewModelType: Int
        get() = 8
}
