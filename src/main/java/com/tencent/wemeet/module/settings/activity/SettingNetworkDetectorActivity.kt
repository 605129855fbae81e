/*
 * Network check screen: the layout is set through getLayoutId and the header found by id, with no
 * binding, and initView only hooks the header to its default action.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

/**
 * 网络诊断
 */
class SettingNetworkDetectorActivity(private val layoutId: Int = R.layout.wm_settings_activity_setting_network_detector) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun initView() {
        findViewById<HeaderView>(R.id.headerView).setDefaultAction(this)
    }
}
