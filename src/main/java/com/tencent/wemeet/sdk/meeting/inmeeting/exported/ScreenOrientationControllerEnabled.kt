package com.tencent.wemeet.sdk.meeting.inmeeting.exported

import com.tencent.wemeet.sdk.provider.StateFlowProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * 开启屏幕方向控制器
 */
class ScreenOrientationControllerEnabled(override val stateFlow: StateFlow<Boolean>) : StateFlowProvider<Boolean>
