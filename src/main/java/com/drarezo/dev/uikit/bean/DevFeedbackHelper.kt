package com.drarezo.dev.uikit.bean

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.drarezo.dev.DevActivity

/**
 * Opens the developer grid after TAPS quick taps on a view (each within INTERVAL_MS of the last).
 */
class DevFeedbackHelper {

    private var taps = 0
    private var lastTap = 0L

    fun bindListener(activity: Activity, view: View?) {
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            taps = if (now - lastTap <= INTERVAL_MS) taps + 1 else 1
            lastTap = now
            if (taps >= TAPS) {
                taps = 0
                DevActivity.start(activity)
            }
        }
    }

    companion object {
        const val TAPS = 5
        const val INTERVAL_MS = 500L

        @JvmStatic
        fun newInstance(): DevFeedbackHelper = DevFeedbackHelper()
    }
}
