/*
 * Shows the about page from the wm_activity_abouts layout and, after the base view setup, calls
 * setDefaultAction on its header with this activity.
 */
package com.tencent.wemeet.module.misc.activity

import com.tencent.wemeet.module.misc.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class AppAboutActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        findViewById<HeaderView>(R.id.aboutHeaderView)
            .setDefaultAction(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.wm_activity_abouts
    }
}
