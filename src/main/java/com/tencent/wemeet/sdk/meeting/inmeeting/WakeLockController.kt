/*
 * Starts or stops the sensor helper to follow stick-ear mode and the host's lifecycle. Resume
 * applies the stored mode again, while pause and destroy always stop the sensor and leave the
 * stored mode unchanged.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context

class WakeLockController(mContext: Context) {
    private val mSensorHelper = SensorHelper(mContext)
    private var mIsOpenStickEarMode = false
    private fun handleWakeLock() {
        if (mIsOpenStickEarMode) {
            wake()
        } else {
            release()
        }
    }

    private fun release() {
        mSensorHelper.startOrStopSensor(false)
    }

    private fun wake() {
        mSensorHelper.startOrStopSensor(true)
    }

    fun onDestroy() {
        release()
    }

    fun onPause() {
        release()
    }

    fun onResume() {
        handleWakeLock()
    }

    /**
     * Stores the mode so onResume can restore it, then applies it at once.
     */
    fun onStickEarModeChange(isOpenStickEarMode: Boolean) {
        mIsOpenStickEarMode = isOpenStickEarMode
        handleWakeLock()
    }
}
