/*
 * Turns pre-meeting screens and meeting joins into numbered remote calls through ServiceProxy(3).
 * The app's PreMeetingCallback is kept on a PreMeetingMessageHandler, which is registered with
 * SDKMessageCenter under the same id 3. setCallback and removeCallback only swap that handler's
 * callback field, and setCallback also sends code 4.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.api.PreMeetingService
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.messagecenter.PreMeetingMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter

internal class PreMeetingServiceProxy : ServiceProxy(3),
    PreMeetingService {

    private val preMeetingMessageHandler =
        PreMeetingMessageHandler()

    init {
        SDKMessageCenter.setMessageHandler(3, preMeetingMessageHandler)
    }

    override fun setCallback(callback: PreMeetingCallback?) {
        preMeetingMessageHandler.callBack = callback
        // Code 4 is sent on every setCallback, even when the callback passed in is null.
        callRemote(4)
    }

    override fun removeCallback() {
        preMeetingMessageHandler.callBack = null
    }

    override fun showPreMeetingView() {
        callRemote(2)
    }

    override fun showScreenCastView() {
        callRemote(3)
    }

    override fun showHistoricalMeetingView() {
        callRemote(5)
    }

    override fun showMeetingDetailView(meetingId: String, currentSubMeetingId: String) {
        callRemote(6, meetingId, currentSubMeetingId)
    }

    override fun showScheduleMeetingView(meetingType: Int) {
        callRemote(8, meetingType)
    }

    override fun showJoinMeetingView() {
        callRemote(7)
    }

    override fun showMeetingSettingView() {
        callRemote(9)
    }

    override fun joinMeeting(joinParams: JoinParams?) {
        // A null JoinParams throws IllegalArgumentException on the caller's side before any remote
        // call is made.
        joinParams ?: throw IllegalArgumentException("join params cannot be null!")
        callRemote(1, joinParams)
    }

}
