/*
 * Forwards in-meeting actions as numbered remote calls and receives replies through an
 * InMeetingMessageHandler registered with SDKMessageCenter under type 4.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.api.InMeetingService
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.messagecenter.InMeetingMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter

/**
 * 会中服务代理实现
 */
class InMeetingServiceProxy : ServiceProxy(4),
    InMeetingService {

    private  val inMeetingMessageHandler = InMeetingMessageHandler()

    override fun enableInviteCallback(enable: Boolean, show: Boolean) {
        callRemote(2, enable, show)
    }

    override fun enableMeetingInfoCallback(enable: Boolean, show: Boolean) {
        callRemote(3, enable, show)
    }

    override fun leaveMeeting(endMeeting: Boolean) {
        callRemote(1, endMeeting)
    }

    override fun setCallback(callback: InMeetingCallback?) {
        inMeetingMessageHandler.callBack = callback
        // Setting a callback also sends action 4 to the remote side. removeCallback only clears
        // the local field and makes no remote call.
        callRemote(4)
    }

    override fun removeCallback() {
        inMeetingMessageHandler.callBack = null
    }

    init {
        SDKMessageCenter.setMessageHandler(4, inMeetingMessageHandler)
    }

}
