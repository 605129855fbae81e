/*
 * Contract for reading and setting the two call toggles.
 */
package app.avchat.videoui

interface CallControls {
    fun isMicOn(): Boolean
    fun setSpeakerOn(speaker: Boolean)
    fun setMicOn(mic: Boolean)
    fun isSpeakerOn(): Boolean
}
