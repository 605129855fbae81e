/*
 * Activity that shows the after-meeting award screen, using the given layout resource or the award
 * layout by default.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import androidx.annotation.LayoutRes

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterMeetingAwardActivity(@LayoutRes @JvmField val layoutId: Int = R.layout.wm_activity_after_meeting_award) : BaseActivity()
{
    override fun getLayoutId(): Int = layoutId
}
