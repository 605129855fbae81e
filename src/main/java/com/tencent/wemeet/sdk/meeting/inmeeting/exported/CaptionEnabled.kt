package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.StateFlowProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * 字幕功能开启
 */
class CaptionEnabled(override val stateFlow: StateFlow<Boolean>) : StateFlowProvider<Boolean>
