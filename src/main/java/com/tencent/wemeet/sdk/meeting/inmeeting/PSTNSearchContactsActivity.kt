package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.KeyboardUtil

/**
 * Searches the contacts to call into the meeting by phone; the screen is its layout's root view.
 */
class PSTNSearchContactsActivity(
    private val layoutId: Int = R.layout.wm_activity_search_contacts
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun finish() {
        KeyboardUtil.hideSoftInput(this)
        super.finish()
    }
}
