/*
 * Shows the cloud recording settings layout; on back press it first lets the settings view with id
 * activityMeetingSetting react, then runs the default back handling.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.view.record.CloudRecordSettingView

class CloudRecordSettingActivity(
    private val layoutId: Int = R.layout.wm_activity_cloud_record_setting
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun onBackPressed() {
        findViewById<CloudRecordSettingView>(R.id.activityMeetingSetting).onBackPressed()
        super.onBackPressed()
    }
}
