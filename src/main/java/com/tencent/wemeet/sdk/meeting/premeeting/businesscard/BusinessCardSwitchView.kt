/*
 * View bound to a StatefulViewModel of type 238 that shows a title, a tip and a toggle for the
 * business-card setting. After inflation the toggle is checked but disabled. The model then pushes
 * onInitData for the texts and click handler, onSwitchEnable to set the real state and enable the
 * toggle, and closeSwitch to dismiss the hosting BusinessCardSwitchFragment. User actions go back
 * through getViewModel().handle: the back arrow, and toggle clicks that send is_switch as 1 or 2.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.databinding.WmBusinessCardSwitchViewBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class BusinessCardSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    val binding = WmBusinessCardSwitchViewBinding.inflate(LayoutInflater.from(context), this, true)

    override val viewModelType: Int get() = 238

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.switchMeetingShowBusinessCard.setBackgroundResource(R.color.wm_k0)
        // The toggle stays disabled until onSwitchEnable delivers the real value, so the
        // placeholder checked state cannot be changed.
        binding.switchMeetingShowBusinessCard.enableCheckBox(false)
        binding.switchMeetingShowBusinessCard.setCheck(true)

        binding.ivBusinessCardSwitchPageBack.setOnThrottleClickListener {
            getViewModel().handle(975560)
        }
    }

    @VMProperty(name = 241784)
    fun onInitData(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data=$data", null, "unknown_file", "unknown_method", 0)
        binding.tvBusinessCardDetailPageTitle.text = data.getString("BusinessCardSwitchDataFields_kStringTitle")
        binding.businessCardSwitchTips.text = data.getString("BusinessCardSwitchDataFields_kStringTip")
        binding.switchMeetingShowBusinessCard.setTitle(data.getString("BusinessCardSwitchDataFields_kStringContent"))

        // Reads isChecked() at click time: true sends 1, false sends 2.
        binding.switchMeetingShowBusinessCard.setCheckBoxClickListener {
            getViewModel().handle(880601,
                Variant.ofMap("is_switch" to getSwitchState(binding.switchMeetingShowBusinessCard.isChecked()))
            )
        }
    }

    @VMProperty(name = 106160)
    fun onSwitchEnable(enable: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enable=$enable", null, "unknown_file", "unknown_method", 0)
        binding.switchMeetingShowBusinessCard.setCheck(enable.asBoolean())
        // Enabling happens only after the state is set, so the user first sees the model's value.
        binding.switchMeetingShowBusinessCard.enableCheckBox(true)
    }

    @VMProperty(name = 639288)
    fun closeSwitch(value: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: close business card switch, value = $value", null, "unknown_file", "unknown_method", 0)
        closeSwitchDialogSafety()
    }

    private fun closeSwitchDialogSafety() {
        try {
            // The cast requires the view's activity to be an InMeetingActivity; a failed cast or
            // dismiss is caught and logged at level 3.
            BusinessCardSwitchFragment.dismiss(getActivity() as InMeetingActivity)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[business_card]: close business card switch, e=$e", null, "unknown_file", "unknown_method", 0)
        }
    }

    private fun getSwitchState(isOpen: Boolean):Int{
        return if (isOpen) SWITCH.STATE_OPEN else SWITCH.STATE_CLOSE
    }

    /**
     * Codes sent to the view model as is_switch.
     */
    object SWITCH {
        const val STATE_OPEN = 1
        const val STATE_CLOSE = 2
    }
}
