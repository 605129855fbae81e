/*
 * Screen that only supplies its layout id, with no setup of its own.
 */
package com.tencent.wemeet.module.settings.activity

import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.sdk.base.BaseActivity

class UserListMeetingSettingActivity(private val layoutId: Int = R.layout.wm_settings_activity_user_list_meeting_setting) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
