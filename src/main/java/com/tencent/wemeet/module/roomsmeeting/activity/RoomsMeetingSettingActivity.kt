/*
 * Activity that shows the rooms meeting settings layout by default; the constructor argument can
 * swap in another layout.
 */
package com.tencent.wemeet.module.roomsmeeting.activity

import com.tencent.wemeet.module.roomsmeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class RoomsMeetingSettingActivity(
    private val layoutId: Int = R.layout.wm_activity_rooms_meeting_setting
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
