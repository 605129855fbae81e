/*
 * Collects the provider's state flow into a CaptionHeightCollector for the speaker view,
 * suspending while collection runs.
 */
package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.provider.StateFlowProvider

suspend fun watchCaptionHeight(provider: StateFlowProvider<out Any>, speakerView: InMeetingVideosSpeakerView) {
    provider.stateFlow.collect(CaptionHeightCollector(speakerView))
}
