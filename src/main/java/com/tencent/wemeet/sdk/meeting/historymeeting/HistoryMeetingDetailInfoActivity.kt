/*
 * Shows the history meeting detail layout with a white status bar on API 21 and later.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Every constructor parameter has a default, so the no-argument constructor the framework uses
 * picks the default detail layout.
 */
class HistoryMeetingDetailInfoActivity(
    private val layoutId: Int = R.layout.wm_activity_history_meeting_detail_info
) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }
}
