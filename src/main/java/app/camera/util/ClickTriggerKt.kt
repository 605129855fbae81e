/*
 * Wraps a view's click listener so that clicks closer together than a set interval are dropped.
 * The interval and the last click time are stored in the view's tags under two resource ids, so
 * each view keeps its own state.
 */
package app.camera.util

import android.view.View
import com.drarezo.camerax.R

/**
 * Utility to avoid multi-click.
 */
private fun <T : View> T.isTriggerAllowed(): Boolean {
    val current = System.currentTimeMillis()
    // The left side reads the previous time before also stores the current one, and the time is
    // stored even for dropped clicks. With 600 ms, clicks at 1000, 1500 and 2000 let only the
    // first through.
    return (current - lastTriggerTime) >= duration.also { lastTriggerTime = current }
}

/**
 * @param milliSeconds Duration.
 * @param block An action to consume this view.
 */
fun <T : View> T.setClickTrigger(milliSeconds: Long = 600, block: T.() -> Unit) {
    setDuration(milliSeconds)
    this.setOnClickListener {
        if (isTriggerAllowed().not()) {
            return@setOnClickListener
        }
        block(this)
    }
}

/**
 * The value is -1 when unset, so every click passes.
 */
private val <T : View> T.duration: Long
    get() = if (this.getTag(R.id.triggerDelayKey) != null) this.getTag(R.id.triggerDelayKey) as Long else -1

private var <T : View> T.lastTriggerTime: Long
    get() = if (this.getTag(R.id.triggerLastTimeKey) != null) this.getTag(R.id.triggerLastTimeKey) as Long else 0
    private set(value) {
        setTag(R.id.triggerLastTimeKey, value)
    }

private fun <T : View> T.setDuration(duration: Long) {
    setTag(R.id.triggerDelayKey, duration)
}
