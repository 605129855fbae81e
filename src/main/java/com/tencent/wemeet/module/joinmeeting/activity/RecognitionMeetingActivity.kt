/*
 * Shows the meeting-card layout in a window that darkens whatever lies behind it.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.os.Bundle
import android.view.WindowManager
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.base.BaseActivity

class RecognitionMeetingActivity : BaseActivity() {

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // Runs after the base setup so that the window already exists when its dimming is changed.
        lightOff()
    }

    override fun getLayoutId(): Int
        = R.layout.wm_activity_recognition_meeting

    private fun lightOff() {
        // Adds the dim flag with OR so that any flags already set on the window are kept.
        window.attributes.flags =
            window.attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // The amount runs from 0 to 1, so 0.6 darkens what lies behind by 60 percent.
        window.setDimAmount(0.6f)
    }
}
