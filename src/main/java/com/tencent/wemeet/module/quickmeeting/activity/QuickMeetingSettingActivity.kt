/*
 * Shows the quick meeting settings screen using a layout chosen at construction, by default the
 * module's settings layout, and paints the status bar white once created.
 */
package com.tencent.wemeet.module.quickmeeting.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.module.quickmeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class QuickMeetingSettingActivity(
    private val layoutId: Int = R.layout.wm_activity_quick_meeting_setting
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // statusBarColor exists only from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }
}
