/*
 * Activity whose layout defaults to wm_activity_after_scheduled_meeting; the constructor accepts
 * another layout id instead.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterScheduledMeetingActivity(
    private val layoutId: Int = R.layout.wm_activity_after_scheduled_meeting
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
