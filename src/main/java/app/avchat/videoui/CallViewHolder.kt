/*
 * Keeps one nullable CallControls handler, replaced on each attachStateHandler call.
 */
package app.avchat.videoui

open class CallViewHolder {
    var stateHandler: CallControls? = null

    fun attachStateHandler(stateHandler: CallControls?) {
        this.stateHandler = stateHandler
    }
}
