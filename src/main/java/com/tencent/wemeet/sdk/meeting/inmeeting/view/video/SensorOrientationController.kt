package com.tencent.wemeet.sdk.meeting.inmeeting.view.video

import android.content.res.Configuration
import android.hardware.SensorManager
import android.view.OrientationEventListener

import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * Follows the device's physical orientation (portrait or landscape) from the orientation sensor
 * while the meeting runs, from its creation until unsubscribeAll.
 */
class SensorOrientationController(activity: BaseActivity) {

    /** The last orientation the sensor reported, or ORIENTATION_UNDEFINED before the first. */
    var deviceOrientation: Int = Configuration.ORIENTATION_UNDEFINED
        private set

    private val listener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_UI) {
        override fun onOrientationChanged(angle: Int) {
            if (angle == ORIENTATION_UNKNOWN) return
            deviceOrientation = if (angle in 45 until 135 || angle in 225 until 315) {
                Configuration.ORIENTATION_LANDSCAPE
            } else {
                Configuration.ORIENTATION_PORTRAIT
            }
        }
    }

    init {
        if (listener.canDetectOrientation()) listener.enable()
    }

    fun unsubscribeAll() {
        listener.disable()
    }
}
