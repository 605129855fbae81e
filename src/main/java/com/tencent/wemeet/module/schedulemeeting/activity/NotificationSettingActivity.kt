/*
 * An activity that only supplies its layout id to the base class, defaulting to the notification
 * setting layout.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class NotificationSettingActivity(private val layoutId: Int = R.layout.wm_activity_notification_setting) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
