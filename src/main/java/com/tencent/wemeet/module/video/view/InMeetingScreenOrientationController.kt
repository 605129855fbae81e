/*
 * Turns OrientationEventListener angles into Surface rotation constants and drives
 * Activity.requestedOrientation from them. It also watches the system auto-rotate setting to
 * switch the sensor listener on or off, and pins the page's orientation when auto-rotate is off.
 * Shared mutable state ties the paths together: the orientation reported by the page, background
 * and deferred-portrait flags, a manual-toggle guard, and a debounce counter. start() must run
 * before stop(), and it must build the sensor listener before the observer whose callback uses it.
 */
package com.tencent.wemeet.module.video.view

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.hardware.SensorManager
import android.os.Build
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.Surface
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 会议中屏幕方向控制器
 */
class InMeetingScreenOrientationController(
    private val activity: Activity?,
    private val rate: Int = SensorManager.SENSOR_DELAY_UI
) {

    private companion object {
        private const val LEFT_DOWN_HALF_ANGLE = 360 - 45 - 90
        private const val LEFT_UP_HALF_ANGLE = 360 - 45
        private const val RIGHT_DOWN_HALF_ANGLE = 90 + 45
        private const val RIGHT_UP_HALF_ANGLE = 45

        /**
         * Degrees by which each band in getOrientationRotation is widened for the currently
         * requested orientation, so that small wobbles near a 45° boundary do not flip the screen.
         */
        private const val ANGLE_THRESHOLD = 20
        /**
         * A changed rotation is applied only on the fourth consecutive differing reading; see the
         * trace at the sample counter below.
         */
        private const val MAX_SAMPLE_COUNT = 3
    }

    /**
     * Set through enterBackground(). While true, sensor readings are ignored, and on Android 10
     * and above a forced portrait is deferred.
     */
    private var enterBackground = false

    /**
     * Set by autoForcePortrait when the portrait switch is deferred in the background; it is
     * consumed and cleared by enterBackground(false).
     */
    private var needForcePortrait = false

    /**
     * 页面传下来的方向。
     */
    private var currentOrientation: Int = Configuration.ORIENTATION_UNDEFINED

    /**
     * Receives Surface.ROTATION_* values: the display's current rotation from
     * updateCurrentOrientation, and every changed sensor rotation before debouncing.
     */
    var orientationChangeListener: OrientationChangeListener? = null

    /**
     * Assigned only in start(); calling stop() or getting an auto-rotate callback earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orientationEventListener: OrientationEventListener
    private lateinit var autoRotateConfigObserver: AutoRotateConfigObserver

    /**
     * Counts differing readings since the last applied rotation; it is reset to 0 by any reading
     * equal to lastOrientationRotation.
     */
    private var currentSampleCount = 0

    /**
     * 标记当前控制器是否生效
     */
    var enabled = true

    /**
     * Guard set by toggleOrientation. The first sensor reading afterwards becomes the reference
     * angle (-1 means not yet captured). lastOrientationRotation is -1 when nothing counts as
     * applied, so the next reading is always treated as a change.
     */
    private var isClickToggleOrientation = false
    private var lastClickOrientationAngle = -1
    private var lastOrientationRotation = -1

    fun updateCurrentOrientation(isLandscape: Boolean) {
        currentOrientation =
            if (isLandscape) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        // With no activity or display, ROTATION_0 is reported.
        val display = activity?.windowManager?.defaultDisplay
        val surfaceRotation = display?.rotation ?: Surface.ROTATION_0
        orientationChangeListener?.onOrientationChanged(surfaceRotation)
    }

    fun start() {
        // The listener is built first because the observer's onChange enables or disables it.
        initOrientationListener()
        initAutoRotationObserver()
    }

    fun stop() {
        autoRotateConfigObserver.stopObserver()
        orientationEventListener.disable()
    }

    /**
     * 切换方向。
     */
    fun toggleOrientation() {
        isClickToggleOrientation = true
        lastClickOrientationAngle = -1
        // Decided from the page-reported orientation, not requestedOrientation. When it is still
        // UNDEFINED, portrait is false and portrait is requested.
        val portrait = currentOrientation == Configuration.ORIENTATION_PORTRAIT
        if (portrait) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        log(
            msg = "toggle orientation to ${if (portrait) "landscape" else "portrait"}, and current orientation is ${activity?.requestedOrientation}."
        )
    }

    /**
     * 获取旋转的方向
     * @param orientation 传感器方向
     */
    fun getOrientationRotation(orientation: Int): Int {
        // 角度仍在当前请求方向的范围（外扩 ANGLE_THRESHOLD）内时保持不变
        when (activity?.requestedOrientation) {
            // Hysteresis bands: portrait keeps ROTATION_0 for angles ≥295 or <65, landscape keeps
            // 90 for [205,335), reverse portrait keeps 180 for [115,245), and reverse landscape
            // keeps 270 for [25,155). For example, at 60° while portrait is requested, the result
            // stays ROTATION_0.
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                if (orientation >= 360 - 45 - ANGLE_THRESHOLD || orientation < 45 + ANGLE_THRESHOLD) {
                    return Surface.ROTATION_0
                }
            }
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                if (orientation >= 180 + 45 - ANGLE_THRESHOLD && orientation < 270 + 45 + ANGLE_THRESHOLD) {
                    return Surface.ROTATION_90
                }
            }
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                if (orientation >= 90 + 45 - ANGLE_THRESHOLD && orientation < 180 + 45 + ANGLE_THRESHOLD) {
                    return Surface.ROTATION_180
                }
            }
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                if (orientation >= 45 - ANGLE_THRESHOLD && orientation < 90 + 45 + ANGLE_THRESHOLD) {
                    return Surface.ROTATION_270
                }
            }
        }

        // 按传感器角度所在的区间计算方向
        if (orientation < 360 - 45 && orientation >= 45) {
            if (orientation >= 90 + 45 + 90 && orientation < 90 + 90 + 45 + 90) {
                return Surface.ROTATION_90
            }
            if (orientation >= 90 + 45 && orientation < 90 + 90 + 45) {
                return Surface.ROTATION_180
            }
            return Surface.ROTATION_270
        }
        return Surface.ROTATION_0
    }

    /**
     * 是否可以自动旋转
     */
    private fun isAutoOrientationAvailable(): Boolean {
        // A setting value of 1 means auto-rotate is on. Any throwable is logged and treated as
        // off.
        return try {
            Settings.System.getInt(
                activity?.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            ) == 1
        } catch (e: Throwable) {
            log(level = 1, msg = "cannot get accelerometer_rotation prop, because: ${e.message}")
            false
        }
    }

    private fun initAutoRotationObserver() {
        autoRotateConfigObserver = AutoRotateConfigObserver(activity, object :
            AutoRotateConfigUpdateListener {
            override fun onChange(selfChange: Boolean) {
                // When the controller is disabled, setting changes are dropped and the sensor
                // listener is left as it was.
                if (enabled.not()) {
                    log(msg = "auto rotate observer disabled.")
                    return
                }
                val isAvailable = isAutoOrientationAvailable()
                log(msg = "auto rotate config changed: $isAvailable")

                if (isAvailable) {
                    orientationEventListener.enable()
                } else {
                    orientationEventListener.disable()
                    // Turning auto-rotate off pins the screen to what the page last reported; for
                    // example, a page that reported landscape stays on
                    // SCREEN_ORIENTATION_LANDSCAPE. An UNDEFINED page orientation leaves
                    // requestedOrientation untouched.
                    if (currentOrientation != Configuration.ORIENTATION_UNDEFINED) {
                        val orientation: Int =
                            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            } else {
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            }
                        activity?.requestedOrientation = orientation
                        log(msg = "orientation config change and orientation to ${if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"}.")
                    }
                }
            }
        })

        autoRotateConfigObserver.startObserver()
    }

    private fun initOrientationListener() {
        orientationEventListener = object : OrientationEventListener(activity, rate) {
            override fun onOrientationChanged(orientation: Int) {
                if (enterBackground || enabled.not()) {
                    return
                }

                // 点击切换方向后，传感器角度仍在点击时所在范围附近时不跟随旋转
                if (isClickToggleOrientation) {
                    // Only the first reading after a toggle is kept as the reference, so later
                    // readings are compared against the angle the device had at the tap.
                    if (lastClickOrientationAngle == -1) {
                        lastClickOrientationAngle = orientation
                    }

                    when (activity?.requestedOrientation) {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                            // 根据点击时的角度，忽略 [120, 330) 或 [30, 240) 内的角度
                            if (lastClickOrientationAngle >= 180 + 45) {
                                if (orientation >= 120 && orientation < 330) {
                                    return
                                }
                            } else if (lastClickOrientationAngle < 90 + 45) {
                                if (orientation >= 30 && orientation < 240) {
                                    return
                                }
                            }
                        }
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                            when {
                                // 根据点击时的角度，忽略 [285, 75) 或 [105, 255) 内的角度
                                lastClickOrientationAngle < 45 || lastClickOrientationAngle >= 360 - 45 -> {
                                    // Toggled to landscape from near-upright (reference <45 or
                                    // ≥315): readings stay ignored until the device tilts into
                                    // [75,285). References in [45,135) or ≥225 ignore nothing.
                                    if (orientation < 75 || orientation >= 285) {
                                        return
                                    }
                                }
                                lastClickOrientationAngle >= 90 + 45 && lastClickOrientationAngle < 180 + 45 -> {
                                    if (orientation >= 105 && orientation < 255) {
                                        return
                                    }
                                }
                            }
                        }
                    }

                    log(level = 7, msg = "orientation to sensor: $orientation")
                    // The first reading that escapes the ignored band only ends the guard and is
                    // not applied. Clearing lastOrientationRotation makes the next reading count
                    // as a change, while currentSampleCount is left as it was.
                    isClickToggleOrientation = false
                    lastOrientationRotation = -1
                    return
                }
                // The listener reports ORIENTATION_UNKNOWN (-1) when the device is close to flat.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return
                }
                val rotation = getOrientationRotation(orientation)
                if (lastOrientationRotation != rotation || lastOrientationRotation == -1) {
                    orientationChangeListener?.onOrientationChanged(rotation)

                    // Trace: with last = ROTATION_0 and four readings in a row giving ROTATION_90,
                    // the count goes 0→1, 1→2 and 2→3 with returns. The fourth reading fails 3<3,
                    // so the count resets and LANDSCAPE is requested. The fourth reading's
                    // rotation is the one applied.
                    if (currentSampleCount++ < MAX_SAMPLE_COUNT) {
                        return
                    }
                    currentSampleCount = 0
                    // Recording this rotation sends later equal readings to the else branch, which
                    // resets the counter.
                    lastOrientationRotation = rotation

                    log(level = 7, msg = "orientation to rotation: $rotation")
                    when (rotation) {
                        // Here ROTATION_90 is mapped to LANDSCAPE and ROTATION_270 to
                        // REVERSE_LANDSCAPE.
                        Surface.ROTATION_90 -> {
                            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }
                        Surface.ROTATION_270 -> {
                            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        }
                        Surface.ROTATION_180 -> {
                            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        }
                        Surface.ROTATION_0 -> {
                            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }
                    }
                } else {
                    currentSampleCount = 0
                }
            }
        }
        /*
         * 根据是否能根据重力感应旋转来开启或者关闭感应器
         */
        if (isAutoOrientationAvailable()) {
            orientationEventListener.enable()
        } else {
            orientationEventListener.disable()
        }
    }

    /**
     * 未开启自动旋转且当前不是竖屏时，强制切换到竖屏。
     * Android 10 及以上处于后台时，记录下来，回到前台后再切换。
     *
     * @return 是否已切换到竖屏
     */
    fun autoForcePortrait(): Boolean {
        // Acts only when auto-rotate is off and portrait is not already requested; otherwise it
        // returns false with no change.
        return if (!isAutoOrientationAvailable() && activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // On Android 10 and above while in the background, the switch is only remembered and
            // the method returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && enterBackground) {
                log(msg = "need force orientation to portrait after activity back foreground.")
                needForcePortrait = true
                false
            } else {
                log(msg = "force orientation to portrait.")
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                true
            }
        } else {
            false
        }
    }

    /**
     * 切换前后台
     */
    fun enterBackground(enter: Boolean) {
        // Checked before enterBackground is overwritten, because the previous value must still be
        // true for a real return to the foreground.
        if (!enter && enterBackground && needForcePortrait) {
            needForcePortrait = false
            log(msg = "activity back to foreground and force orientation to portrait.")

            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        enterBackground = enter
    }

    fun interface OrientationChangeListener {
        /**
         * @param orientation 旋转的方向
         */
        fun onOrientationChanged(orientation: Int)
    }

    fun interface AutoRotateConfigUpdateListener {
        fun onChange(selfChange: Boolean)
    }

    /**
     * Watches the ACCELEROMETER_ROTATION setting's URI without descendants and forwards each
     * change to mListener. With a null context, registering and unregistering do nothing.
     */
    inner class AutoRotateConfigObserver(
        context: Context?,
        private val mListener: AutoRotateConfigUpdateListener
    ) : ContentObserver(null) {
        private val mResolver: ContentResolver? = context?.contentResolver

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            mListener.onChange(selfChange)
        }

        fun startObserver() {
            val uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
            mResolver?.registerContentObserver(uri, false, this)
        }

        fun stopObserver() {
            mResolver?.unregisterContentObserver(this)
        }
    }

}

private fun InMeetingScreenOrientationController.log(
    level: Int = 6,
    msg: String
) = LoggerHolder.log(
    level,
    LogTag.DEFAULT.name,
    msg,
    null,
    "unknown_file",
    "unknown_method",
    0
)
