package com.tencent.wemeet.sdk.meeting.inmeeting.view.breakoutroom

/**
 * 小窗icon显示状态改变
 */
data class BreakoutIconStateChange(
    val show: Boolean
)
