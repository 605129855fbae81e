package com.tencent.wemeet.sdk.meeting.inmeeting

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager

/**
 * Stick-ear mode: while started, the proximity wake lock turns the screen off when the phone is
 * held to the ear and on again when it is taken away.
 */
class SensorHelper(context: Context) {
    private val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as? PowerManager

    @SuppressLint("InvalidWakeLockTag")
    private val proximityLock: PowerManager.WakeLock? =
        if (powerManager?.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK) == true)
            powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "wemeet:stick_ear")
                .apply { setReferenceCounted(false) }
        else null

    fun startOrStopSensor(start: Boolean) {
        val lock = proximityLock ?: return
        if (start) {
            if (!lock.isHeld) lock.acquire()
        } else if (lock.isHeld) {
            lock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
        }
    }
}
