/*
 * Shows the account name layout. The header's left button simply calls finish() rather than using
 * setDefaultAction.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.profile

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class ProfileNickNameActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.wm_activity_account_name

    override fun initView() {
        super.initView()
        findViewById<HeaderView>(R.id.profileNickNameHeaderView).setLeftClickListener {
            finish()
        }
    }
}
