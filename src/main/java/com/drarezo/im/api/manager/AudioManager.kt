/*
 * Plays one voice clip at a time through the MediaPlayer kept in player, with playingPath and
 * playingEnd describing the clip in flight. play stops any current clip first, and every way a
 * clip ends (completion, error, failed start, stop) goes through finish. finish acts only for the
 * current player, so a clip's onEnd and the listeners' onFinish run once for it.
 */
package com.drarezo.im.api.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.drarezo.im.api.MIMClient
import java.util.concurrent.CopyOnWriteArrayList
import android.media.AudioManager as SystemAudioManager

/**
 * Plays voice messages, through the loudspeaker or the receiver (earpiece), and tells the
 * listeners when a clip starts, ends or the output changes.
 */
class AudioManager private constructor() {

    /** Hears playback and output changes; removes itself when its lifecycle ends. */
    interface OnAudioListener : LifecycleObserver {
        fun onPlay()
        fun onFinish()
        fun onChangeMode()

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy()
    }

    private val listeners = CopyOnWriteArrayList<OnAudioListener>()
    private var player: MediaPlayer? = null
    private var playingPath: String? = null
    private var playingEnd: Runnable? = null
    private var playMode = SystemAudioManager.MODE_NORMAL

    private val system: SystemAudioManager?
        get() = MIMClient.getContext()?.getSystemService(Context.AUDIO_SERVICE) as SystemAudioManager?

    /** MODE_IN_COMMUNICATION (3) while the receiver plays, MODE_NORMAL for the speaker. */
    fun getPlayMode(): Int = playMode

    fun changeToSpeaker() = changeMode(SystemAudioManager.MODE_NORMAL)

    fun changeToReceiver() = changeMode(SystemAudioManager.MODE_IN_COMMUNICATION)

    private fun changeMode(mode: Int) {
        // The same mode again changes nothing, and the listeners are not told.
        if (playMode == mode) return
        playMode = mode
        system?.let {
            it.mode = mode
            // The speakerphone is on only for MODE_NORMAL, so the receiver mode sends sound to the
            // earpiece.
            it.isSpeakerphoneOn = mode == SystemAudioManager.MODE_NORMAL
        }
        listeners.forEach { it.onChangeMode() }
    }

    fun addOnAudioModeChangeListener(listener: OnAudioListener) {
        // The contains check keeps a listener from being added twice, so each event reaches it
        // once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnAudioModeChangeListener(listener: OnAudioListener) {
        listeners.remove(listener)
    }

    /** Plays the clip at [path], stopping the one playing; [onEnd] runs when it ends or stops. */
    @JvmOverloads
    fun play(path: String, onEnd: Runnable? = null) {
        stop()
        // The usage is fixed when the clip starts, so a mode change mid-clip leaves that clip's
        // attributes as they were.
        val usage = if (playMode == SystemAudioManager.MODE_IN_COMMUNICATION) AudioAttributes.USAGE_VOICE_COMMUNICATION else AudioAttributes.USAGE_MEDIA
        val mp = MediaPlayer()
        player = mp
        playingPath = path
        playingEnd = onEnd
        mp.setAudioAttributes(AudioAttributes.Builder().setUsage(usage).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
        mp.setOnCompletionListener { finish(mp, onEnd) }
        // Returning true marks the error handled, so the completion listener is not called as
        // well.
        mp.setOnErrorListener { _, _, _ -> finish(mp, onEnd); true }
        try {
            mp.setDataSource(path)
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            // A bad path or a failed prepare ends the clip at once: onEnd and onFinish run, onPlay
            // does not.
            finish(mp, onEnd)
            return
        }
        listeners.forEach { it.onPlay() }
    }

    fun isPlaying(path: String?): Boolean = path != null && path == playingPath

    fun isPlaying(): Boolean = playingPath != null

    fun stop() {
        player?.let { finish(it, playingEnd) }
    }

    private fun finish(mp: MediaPlayer, onEnd: Runnable?) {
        // A callback from a player that was already finished or replaced is ignored.
        if (player !== mp) return
        player = null
        playingPath = null
        mp.release()
        onEnd?.run()
        listeners.forEach { it.onFinish() }
    }

    companion object {
        private val INSTANCE = AudioManager()

        @JvmStatic
        fun get(): AudioManager = INSTANCE
    }
}
