/*
 * Screen whose layout id comes from the constructor, defaulting to the raised-hands list layout.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Activity for hands up user list
 */
class HandsupListActivity(private val layoutId: Int = R.layout.wm_activity_inmeeting_handsup_list) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }

}
