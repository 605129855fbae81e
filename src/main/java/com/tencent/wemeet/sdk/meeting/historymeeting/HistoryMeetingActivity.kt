/*
 * Hosts the history meeting screen, lets the embedded history view handle back presses first, and
 * paints the status bar white on newer devices.
 */
package com.tencent.wemeet.sdk.meeting.historymeeting

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.historymeeting.view.HistoryMeetingView

class HistoryMeetingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.wm_activity_history_meeting

    override fun onBackPressed() {
        // The activity falls back to default back handling only when the view returns false,
        // meaning it did not handle back itself.
        if (!findViewById<HistoryMeetingView>(R.id.viewHistoryMeeting).onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // statusBarColor is available only from API 21 on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
    }
}
