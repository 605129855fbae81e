/*
 * Activity that only hands BaseActivity its layout id, taken from a constructor parameter with a
 * default resource.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * @Description 设置重复频率
 */
class MeetingRepeatFrequencyChooseActivity(
    private val layoutId: Int = R.layout.wm_activity_meeting_repeat_frequency_setting
) : BaseActivity() {


    override fun getLayoutId(): Int {
        return layoutId
    }

}
