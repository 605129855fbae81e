/*
 * Handles the join-meeting response: logs it as JSON, then either shows the network tip before the
 * join-success step or hides the tip dialog and reports the failure.
 */
package com.drarezo.meeting.ui

import com.google.gson.Gson
import com.drarezo.log.MLog
import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingResult

import io.reactivex.functions.Consumer

class JoinMeetingConsumer(val activity: McMeetingActivity) : Consumer<MeetingResult<MeetingDetail>> {

    @Throws(java.lang.Exception::class)
    override fun accept(result: MeetingResult<MeetingDetail>) {
        MLog.d(Gson().toJson(result))
        // Code 80007 takes the same path as success.
        if (result.success() || result.code == 80007) {
            activity.showNetworkTipAndExecute(JoinSuccessAction(this, result))
        } else {
            activity.hideTipsDialog()
            // Code 80005 gets the in-meeting toast instead of the generic error.
            if (result.code == 80005) {
                activity.toastInMeeting(null)
            } else {
                activity.showError(result.code,result.msg)
            }
        }
    }
}
