/*
 * A broadcast receiver, registered when the first listener is added, passes each voice-call volume
 * to onVolumeChanged. That method compares it with lastVolume and notifies listeners only at 0 or
 * at the maximum. release drops the listeners and unregisters the receiver; a later add registers
 * it again.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Watches the call volume while the meeting screen is open and tells its listeners when the user
 * turns it all the way down (0) or all the way up (the stream's maximum). The params carry
 * "volume" and "max_volume".
 */
class VolumeListenerHelper(private val activity: Activity) {

    interface VolumeExtremeListener {
        fun onVolumeDown(params: Variant.Map)

        fun onVolumeUp(params: Variant.Map)
    }

    private val listeners = ArrayList<VolumeExtremeListener>()
    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Read at construction, so the first broadcast is compared with the real starting volume.
     */
    private var lastVolume = audioManager.getStreamVolume(STREAM)
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The volume broadcast is sent for every stream; other streams are ignored, and -1
            // stands for a missing extra.
            if (intent.getIntExtra(EXTRA_STREAM_TYPE, -1) != STREAM) return
            onVolumeChanged(audioManager.getStreamVolume(STREAM))
        }
    }

    fun addVolumeExtremeListener(listener: VolumeExtremeListener) {
        listeners.add(listener)
        if (!registered) {
            activity.registerReceiver(receiver, IntentFilter(ACTION_VOLUME_CHANGED))
            registered = true
        }
    }

    fun release() {
        listeners.clear()
        if (registered) {
            activity.unregisterReceiver(receiver)
            registered = false
        }
    }

    internal fun onVolumeChanged(volume: Int) {
        val max = audioManager.getStreamMaxVolume(STREAM)
        val previous = lastVolume
        lastVolume = volume
        // Repeated broadcasts at the same level report nothing. With a maximum of 7: 1→0 calls
        // onVolumeDown with volume 0 and max_volume 7, another 0 calls nothing, and 6→7 calls
        // onVolumeUp.
        if (volume == previous) return
        val params = Variant.ofMap("volume" to volume, "max_volume" to max)
        when (volume) {
            // Iterating over a copy lets a listener add listeners or call release during the loop.
            0 -> listeners.toList().forEach { it.onVolumeDown(params) }
            max -> listeners.toList().forEach { it.onVolumeUp(params) }
        }
    }

    private companion object {
        const val STREAM = AudioManager.STREAM_VOICE_CALL
        const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
        const val EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
