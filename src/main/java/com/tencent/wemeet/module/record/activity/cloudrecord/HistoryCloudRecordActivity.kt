/*
 * Router-opened screen that shows the cloud record history layout through BaseActivity and paints
 * the status bar white.
 */
package com.tencent.wemeet.module.record.activity.cloudrecord

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.module.record.R
import com.tencent.wemeet.sdk.base.BaseActivity

class HistoryCloudRecordActivity(private val layoutId: Int = R.layout.wm_activity_history_cloud_record) : BaseActivity() {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // window.statusBarColor exists only from Lollipop on, so older devices keep their default
        // status bar color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }
}
