/*
 * A web page screen whose header hides the refresh button and shows a back-style close button. All
 * other behaviour comes from GestureUIWebViewActivity.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.profile

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity

class MessageSettingActivity : GestureUIWebViewActivity() {
    override fun initialHeaderView() {
        super.initialHeaderView()
        webViewHeaderView?.let {
            it.setRefreshBtnVisible(false)
            it.setCloseBtnImageRes(R.drawable.wm_back_normal, R.string.wm_abt_common_back)
        }
    }
}
