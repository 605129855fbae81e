/*
 * Shows the in-meeting settings screen as one list from a view binding. The lateinit binding is
 * set in initViewBinding before initView attaches a scrolling layout manager. onResume refreshes
 * the list every time the screen returns to the foreground.
 */
package com.tencent.wemeet.module.settings.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsActivitySettingInMeetingBinding
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 设置界面
 */
class SettingInMeetingActivity(private val layoutId: Int = R.layout.wm_settings_activity_setting_in_meeting) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override var useViewBindingInflate: Boolean = true

    private lateinit var binding: WmSettingsActivitySettingInMeetingBinding

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmSettingsActivitySettingInMeetingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.headerView.setMiddleText(R.string.wm_meeting_setting_title)
        binding.headerView.setDefaultAction(this)
        // Unlike the main settings screen, this single list scrolls vertically itself.
        val allLayoutManager = object: LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        binding.allSetting.layoutManager = allLayoutManager
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume so values changed elsewhere appear when the user returns.
        binding.allSetting.updateUI()

    }

}
