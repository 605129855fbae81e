/*
 * Settings screen for screen-share cooperation. Its two checkboxes start from the intent extras
 * "allow_other_cooperation" and "show_cooperation_name", both false when absent. Each later toggle
 * is sent to CooperationSettingView's view model as a Variant boolean under its own numeric
 * command.
 */
package com.tencent.wemeet.module.screenshare.activity

import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.WmActivityCooperationSettingBinding
import com.tencent.wemeet.module.screenshare.view.CooperationSettingView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Because the only parameter has a default, Kotlin also generates a no-argument constructor.
 */
class CooperationSettingActivity(private val layoutId: Int = R.layout.wm_activity_cooperation_setting) :
    BaseActivity() {
    override fun getLayoutId() = layoutId

    override fun initView() {
        super.initView()
        val binding = WmActivityCooperationSettingBinding.bind(findViewById<CooperationSettingView>(R.id.cooperationSettingView))
        // The initial states are set before the listeners are attached, so filling the checkboxes
        // from the intent sends nothing to the view model.
        binding.cbAllowAddCooperate.isChecked = intent.getBooleanExtra("allow_other_cooperation", false)
        binding.cbShowCooperatorName.isChecked = intent.getBooleanExtra("show_cooperation_name", false)
        // Only user toggles after setup reach the view model. Each one sends the new checked
        // state.
        binding.cbAllowAddCooperate.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.cooperationSettingView.getViewModel().handle(199345, Variant.ofBoolean(isChecked))
        }
        binding.cbShowCooperatorName.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.cooperationSettingView.getViewModel().handle(704687, Variant.ofBoolean(isChecked))
        }
        binding.headerView.setMiddleText(R.string.wm_cooperation_setting_title)
        binding.headerView.setDefaultAction(this)

    }
}
