/*
 * Shows the main settings screen from a view binding and keeps three setting lists current. The
 * lateinit binding is created in initViewBinding, so initView and onResume must not run before it.
 * initView sets the header and gives each list its own layout manager. onResume refreshes the beta
 * list and the notification state on every return to the screen. A launch with IS_FINISH_NOW set
 * to true closes the screen during creation.
 */
package com.tencent.wemeet.module.settings.activity

import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsActivitySettingBinding
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * 设置界面
 */
class SettingActivity(private val layoutId: Int = R.layout.wm_settings_activity_setting) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    companion object {
        const val IS_FINISH_NOW = "is_finish_now" //是否立即退出，默认为false
    }

    override var useViewBindingInflate: Boolean = true

    private lateinit var binding: WmSettingsActivitySettingBinding

    override fun initViewBinding() {
        super.initViewBinding()
        binding = WmSettingsActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // A missing extra reads as false, so a plain launch keeps the screen open.
        if (intent.getBooleanExtra(IS_FINISH_NOW, false)) {
            finish()
        }
    }

    override fun initView() {
        binding.headerView.setMiddleText(R.string.wm_meeting_setting_title)
        binding.headerView.setDefaultAction(this)
        // Each list gets its own manager because a RecyclerView cannot share one, and each refuses
        // vertical scrolling so the list does not handle vertical scroll gestures itself.
        val normalLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        val betaLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        val settingLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        binding.ulsrNormalSetting.layoutManager = normalLayoutManager
        binding.lsBetaSetting.layoutManager = betaLayoutManager
        binding.srSetting.layoutManager = settingLayoutManager

    }

    override fun onResume() {
        super.onResume()
        binding.lsBetaSetting.updateUI()
        // Notification permission is read again on each resume, so a change made in system
        // settings shows when the user comes back.
        binding.ulsrNormalSetting.updateNotificationStates(NotificationManagerCompat.from(this).areNotificationsEnabled())
    }
}
