/*
 * Called by the call views after a toggle setter runs, with the new value.
 */
package app.avchat.videoui

interface SwitchListener {
    fun onSpeakerChanged(on: Boolean)
    fun onMicChanged(on: Boolean)
}
