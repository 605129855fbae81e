/*
 * Declares pre-meeting actions: joining with optional JoinParams, opening the pre-meeting, join,
 * screen-cast, schedule, settings, history and detail views, and registering an optional
 * PreMeetingCallback.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.data.JoinParams

interface PreMeetingService {
    /**
     * 加入或创建会议
     * @param joinParams 参数
     */
    fun joinMeeting(joinParams: JoinParams?)

    /**
     * 回调
     */
    fun setCallback(callback: PreMeetingCallback?)

    fun showPreMeetingView()
    fun showJoinMeetingView()
    fun showScreenCastView()
    fun showScheduleMeetingView(meetingType: Int)
    fun showMeetingSettingView()
    fun showHistoricalMeetingView()
    /**
     * The view is selected by both a meeting id and a current sub-meeting id.
     */
    fun showMeetingDetailView(meetingId: String, currentSubMeetingId: String)
    fun removeCallback()
}
