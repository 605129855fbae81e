/*
 * Counts accelerometer readings whose total acceleration reaches THRESHOLD times Earth gravity,
 * keeping their times in a queue trimmed to the last WINDOW_MS. When SHAKES of them fall in that
 * window it calls onShake and starts counting afresh. start registers with the given
 * SensorManager; stop unregisters and forgets the counts.
 */
package com.tencent.wemeet.sdk.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Listens to the accelerometer between start and stop and tells its listener of a shake: at least
 * [SHAKES] readings above [THRESHOLD] (in g) within [WINDOW_MS].
 */
class ShakeDetector(private val listener: ShakeListener) : SensorEventListener {

    interface ShakeListener {
        fun onShake() {}
    }

    private var sensorManager: SensorManager? = null
    private val hits = ArrayDeque<Long>()

    fun start(sensorManager: SensorManager): Boolean {
        // Already started: it stays registered and reports success again.
        if (this.sensorManager != null) return true
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        this.sensorManager = sensorManager
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        hits.clear()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        // Magnitude in g: a device at rest reads about 1, and a reading of 29.4 m/s² gives about
        // 3.0, which counts.
        val g = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (g < THRESHOLD) return
        // Event time is in nanoseconds; dividing by a million gives milliseconds to compare with
        // WINDOW_MS.
        val now = event.timestamp / 1_000_000
        hits.addLast(now)
        // Example: hits at 0, 200 and 450 ms make three and fire. Hits at 0 and 600 leave only
        // 600, since 600 − 0 > 500.
        while (hits.isNotEmpty() && now - hits.first() > WINDOW_MS) hits.removeFirst()
        if (hits.size >= SHAKES) {
            hits.clear()
            listener.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private companion object {
        const val THRESHOLD = 2.7f
        const val WINDOW_MS = 500L
        const val SHAKES = 3
    }
}
