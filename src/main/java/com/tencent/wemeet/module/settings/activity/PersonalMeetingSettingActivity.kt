/*
 * Hosts the personal meeting settings screen, inflating its layout through view binding. It hands
 * foreground changes and back presses to the root view, which can consume a back press before the
 * default handling runs.
 */
package com.tencent.wemeet.module.settings.activity

import android.os.Bundle

import com.tencent.wemeet.module.settings.databinding.WmSettingsActivityPersonalMeetingSettingBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class PersonalMeetingSettingActivity : BaseActivity() {

    private lateinit var binding: WmSettingsActivityPersonalMeetingSettingBinding

    override fun getLayoutId(): Int = com.tencent.wemeet.module.settings.R.layout.wm_settings_activity_personal_meeting_setting

    override var useViewBindingInflate: Boolean = true

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmSettingsActivityPersonalMeetingSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun moveToFront(extras: Bundle?) {
        super.moveToFront(extras)
        binding.rootView.onMoveToFront(extras)
    }

    override fun onBackPressed() {
        // A true result means the root view handled back itself, so the activity stays open.
        if (binding.rootView.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }
}
