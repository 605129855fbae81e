/*
 * A callable wrapper that tells the speaker view to update its PIP aspect.
 */
package com.tencent.wemeet.module.video.view

class UpdatePipAspectAction(private val speakerView: InMeetingVideosSpeakerView) : () -> Unit {
    override fun invoke() {
        speakerView.updatePIPAspect()
    }
}
