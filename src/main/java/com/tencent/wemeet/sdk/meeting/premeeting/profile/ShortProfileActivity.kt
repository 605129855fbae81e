/*
 * Shows the short profile layout and hands the header's default action this activity. Everything
 * else comes from BaseActivity.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.profile

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class ShortProfileActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.wm_activity_short_profile

    override fun initView() {
        super.initView()
        findViewById<HeaderView>(R.id.shortProfileHeaderView).setDefaultAction(this)
    }
}
