/*
 * Binds a single switch, for whether others may enter before the host, to a view model. The view
 * model sets its title and state through onUiData, and resets the state from a meeting item or a
 * template through the other two properties. Flipping the switch sends the new value back under
 * 1101. When the view model attaches, the activity intent can supply a meeting item; in modify
 * mode, that item sets the switch.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.LinearLayout

import com.tencent.wemeet.module.settings.databinding.WmMeetingSettingScheduleSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch

@WemeetModule(name = "settings")
class MeetingSettingScheduleSettingView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMStatefulView {

    lateinit var binding: WmMeetingSettingScheduleSettingBinding

    /**
     * Set from the "schedule_modify" intent extra and false when the extra is absent.
     */
    var fromModify = false
    /**
     * The meeting item from the intent as a Variant.Map, or null if it is absent or has a type not
     * handled here.
     */
    var modifyMeetingItem: Variant.Map? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = WmMeetingSettingScheduleSettingBinding.bind(this)
        // Binding happens here, so the view model properties below assume inflation has finished
        // before they are called.
        binding.wmAllowEnteringBeforeHost.checkedChangeListener = object : WMSwitch.OnCheckedChangedListener {
            override fun onCheckChanged(switchOn: Boolean) {
                viewModel.handle(1101, Variant.ofBoolean(switchOn))
            }
        }
    }

    @VMProperty(name = 102000)
    fun onUiData(data: Variant.Map) {
        // Logs the whole incoming map at level 7.
        LoggerHolder.log(7, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        binding.wmAllowEnteringBeforeHost.tableTitleText = data.getString(KEY_TEXT_ALLOW_ENTER_BEFORE_HOST)
        binding.wmAllowEnteringBeforeHost.setChecked(data.getBoolean(KEY_IS_ALLOW_ENTER_BEFORE_HOST), false)
    }

    @VMProperty(name = 102001)
    fun onMeetingItemUpdate(data: Variant.Map) {
        // Reads the switch state from a key other than the one onUiData uses.
        binding.wmAllowEnteringBeforeHost.setChecked(data.get(KEY_ALLOW_ENTER_BEFORE_HOST_SWITCH).asBoolean(), false)
    }

    @VMProperty(name = 102003)
    fun onReceiveTemplateMeetingInfo(data: Variant.Map) {
        binding.wmAllowEnteringBeforeHost.setChecked(data.get(KEY_ALLOW_ENTER_BEFORE_HOST_SWITCH).asBoolean(), false)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // A missing intent leaves fromModify false and modifyMeetingItem null.
        activity.intent?.let {
            fromModify = it.getBooleanExtra("schedule_modify", false)
            val bundle = it.getParcelableExtra<Parcelable>("meetingItem")
            if (bundle != null) {
                // A Variant is used as a map, and an android.os.Bundle is converted with
                // toVariant.
                modifyMeetingItem = when (bundle) {
                    is Variant -> {
                        bundle.asMap()
                    }
                    is android.os.Bundle -> {
                        bundle.toVariant()
                    }
                    else -> {
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "make sure meeting item value", null,
                            "unknown_file", "unknown_method", 0)
                        null
                    }
                }
            }
            // Outside modify mode the parsed item is kept but does not change the switch.
            if (fromModify) {
                modifyMeetingItem?.let {
                    binding.wmAllowEnteringBeforeHost.setChecked(
                        it.getBoolean(KEY_ALLOW_ENTER_BEFORE_HOST_SWITCH), false
                    )
                }
            }
        }
    }

    companion object {

        private const val KEY_TEXT_ALLOW_ENTER_BEFORE_HOST = "text_allow_enter_before_host"
        private const val KEY_IS_ALLOW_ENTER_BEFORE_HOST = "is_allow_enter_before_host"
        private const val KEY_ALLOW_ENTER_BEFORE_HOST_SWITCH = "allow_enter_before_host_switch"
    }

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(11)
}
