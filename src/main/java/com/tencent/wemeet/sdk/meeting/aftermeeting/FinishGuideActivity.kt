/*
 * Activity for the finish guide screen; it only hands BaseActivity its layout id, which defaults
 * to the finish guide layout.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class FinishGuideActivity(private val layoutId: Int = R.layout.wm_activity_finishguide) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
