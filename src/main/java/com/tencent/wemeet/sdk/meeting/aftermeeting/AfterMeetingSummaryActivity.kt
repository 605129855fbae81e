/*
 * Activity showing the summary layout by default, returning true to BaseActivity's transparent and
 * white-text status bar hooks and false to the white-colour one.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterMeetingSummaryActivity(
    @JvmField val layoutId: Int = R.layout.wm_activity_after_meeting_summary
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun isStatusBarTransparent(): Boolean = true

    override fun isStatusBarWhiteText(): Boolean = true
    override fun isStatusBarWhiteColor(): Boolean = false
}
