package app.platform.im.api.manager

import com.drarezo.im.api.manager.AudioManager

/** Where the chat screens get the voice player. */
object AudioManagerHolder {
    @JvmStatic
    fun get(): AudioManager = AudioManager.get()
}
