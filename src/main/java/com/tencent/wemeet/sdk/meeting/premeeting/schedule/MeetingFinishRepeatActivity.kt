/*
 * Shows the finish-repeat layout by default; the constructor parameter lets another layout id
 * replace it.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class MeetingFinishRepeatActivity(private val layoutId: Int = R.layout.wm_activity_meeting_finish_repeat) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
