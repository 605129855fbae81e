package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.StateFlowProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * 当前会议的布局
 */
class LayoutType(override val stateFlow: StateFlow<Int?>) : StateFlowProvider<Int?>
