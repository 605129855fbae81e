package app.media.sound.beep

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/** The beep after a successful scan; silent while the phone's ringer is not normal. */
class BeepManager(private val activity: Activity) {

    private var tone: ToneGenerator? = null

    /** Re-reads whether the beep may sound (the ringer mode may have changed meanwhile). */
    fun updatePrefs() {
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audio.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (tone == null) tone = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
        } else {
            close()
        }
    }

    fun playBeepSound() {
        tone?.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }

    fun close() {
        tone?.release()
        tone = null
    }
}
