/*
 * Handles a meeting-detail response by copying its id, password and member uids into the
 * activity's params, then opening the member selector after the network tip; a failure shows an
 * error instead.
 */
package com.drarezo.meeting.ui

import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.model.MeetingResult

import io.reactivex.functions.Consumer

import java.util.ArrayList

class MeetingDetailConsumer(val activity: McMeetingActivity) : Consumer<MeetingResult<MeetingDetail>> {

    @Throws(java.lang.Exception::class)
    override fun accept(result: MeetingResult<MeetingDetail>) {
        // The tip dialog is hidden before branching, so both outcomes close it.
        activity.hideTipsDialog()
        if (result.success()) {
            activity.params.meetingId = result.data.meetingId
            activity.params.password = result.data.password
            val list = ArrayList<String>()
            result.data.members?.forEach {
                // Null members and null or blank uids are skipped; for example members with uids
                // "a", "" and null give the list ["a"].
                if (it?.uid.isNullOrBlank()) {
                    return@forEach
                }
                list.add(it?.uid!!)
            }
            activity.params.selectUids = list
            activity.showNetworkTipAndExecute(MemberSelectAction(this))
        } else {
           activity.showError(result.code,result.msg)
        }
    }
}
