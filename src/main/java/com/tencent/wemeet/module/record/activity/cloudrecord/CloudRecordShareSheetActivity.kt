/*
 * Screen that only hands BaseActivity its layout, which defaults to the share sheet layout.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.base.BaseActivity

class CloudRecordShareSheetActivity(private val layoutId: Int = R.layout.wm_activity_cloud_record_share_sheet) : BaseActivity() {

    override fun getLayoutId(): Int {
        return layoutId
    }

}
