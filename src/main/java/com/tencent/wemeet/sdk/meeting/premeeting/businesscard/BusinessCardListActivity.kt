/*
 * Screen that shows the business card list layout and finishes when the header's left button is
 * tapped.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.businesscard

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.HeaderView

class BusinessCardListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.wm_activity_business_card_list
    }

    override fun initView() {
        super.initView()
        // The layout must contain businessCardListHeaderView, since the listener is set on the
        // lookup result without a null check.
        findViewById<HeaderView>(R.id.businessCardListHeaderView).setLeftClickListener {
            finish()
        }
    }
}
