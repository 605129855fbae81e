/*
 * Activity that only hands BaseActivity its layout id, by default the chat settings layout.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class ChattingSettingActivity(
    private val layoutId: Int = R.layout.wm_settings_activity_chat
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
