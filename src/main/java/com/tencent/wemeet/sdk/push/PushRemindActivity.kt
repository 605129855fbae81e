/*
 * Shows the push reminder screen using a layout chosen at construction, and refreshes its
 * notification view when the activity receives a new intent.
 */
package com.tencent.wemeet.sdk.push

import android.content.Intent
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class PushRemindActivity(@JvmField val layoutId: Int = R.layout.wm_activity_push_remind) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        findViewById<JoinFromNotificationView>(R.id.appPushView).setRouterDate()
    }
}
