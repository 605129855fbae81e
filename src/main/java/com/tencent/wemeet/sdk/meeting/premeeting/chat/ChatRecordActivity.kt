/*
 * Shows the chat record screen with the given layout, or the default chat record layout.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.chat

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class ChatRecordActivity(private val layoutId: Int = R.layout.wm_activity_chat_record) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }
}
