/*
 * Shows the meeting room page in a gesture-enabled web view activity. handleIntent takes the page
 * URL from the intent, bindPropHandler closes the page on one callback action, and
 * initialHeaderView cuts the header down to a back-styled close button before refreshing it.
 */
package com.tencent.wemeet.module.meetingroom.activity

import android.util.Log
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.meeting.inmeeting.GestureUIWebViewActivity

class MeetingRoomWebViewActivity : GestureUIWebViewActivity() {

    companion object {
        private const val TAG = "MeetingRoomWebViewActivity"
    }

    override fun bindPropHandler(newValue: Map<String, Any>) {
        super.bindPropHandler(newValue)
        // Expects a Long under callback_action; a missing key or another type makes this cast
        // throw.
        val action: Int = (newValue["callback_action"] as Long).toInt()
        Log.i(TAG, "callback_action:$action")
        when (action) {
            156 -> {
                finish()
            }
        }

    }

    override fun handleIntent() {
        val meetingRoomUrl = intent.getStringExtra("meeting_room_url")
        // A missing extra gives an empty URL, never null.
        loadingUrl = meetingRoomUrl ?: ""
    }

    override fun initialHeaderView() {
        // 对WebViewHeaderView的配置
        val webViewHeaderView = webViewHeaderView ?: return
        // 点击关闭按钮的行为
        webViewHeaderView.setCloseBtnClickListener {
            finish()
        }
        webViewHeaderView.setRefreshBtnVisible(false)
        webViewHeaderView.setRightBtnVisible(false)
        // 设置关闭按钮的样式
        webViewHeaderView.setCloseBtnImageRes(
            R.drawable.wm_webview_back_normal,
            R.string.wm_abt_common_back
        )

        updateHeaderView()
    }

}
