/*
 * Passes each emitted value, cast to Boolean, to the speaker view's caption height compensation.
 */
package com.tencent.wemeet.module.video.view

import kotlinx.coroutines.flow.FlowCollector

class CaptionHeightCollector(private val speakerView: InMeetingVideosSpeakerView) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        speakerView.updateCaptionHeightCompensation(value as Boolean)
    }
}
