/*
 * Activity that inflates the lab-setting layout with view binding and sets up a header with a
 * title and a back button that finishes the activity.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsActivityLabSettingBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class LabSettingActivity(
    private val layoutId: Int = R.layout.wm_settings_activity_lab_setting
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
    override var useViewBindingInflate: Boolean = true
    lateinit var binding: WmSettingsActivityLabSettingBinding


    /**
     * Does not call super.initView. It reads the lateinit binding, so initViewBinding must have
     * run first, otherwise the read throws.
     */
    override fun initView() {
        binding.headerView.setMiddleText(R.string.wm_meeting_lab_setting_title)
        binding.headerView.setLeftImage(BaseR.drawable.wm_back_normal, BaseR.string.wm_abt_common_back)
        binding.headerView.setLeftClickListener { finish() }
    }

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmSettingsActivityLabSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


}
