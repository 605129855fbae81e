/*
 * On an end-meeting result, logs the meeting id and asks MeetingTool to refresh the online
 * meeting; the result's contents are never read.
 */
package com.drarezo.meeting.ui

import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.model.MeetingResult

import io.reactivex.functions.Consumer

class EndMeetingSuccessConsumer(private val meetingId: String?) : Consumer<MeetingResult<String>> {
    @Throws(Exception::class)
    override fun accept(result: MeetingResult<String>) {
        MLog.d("End meeting success meetingId = $meetingId")
        MeetingTool.refreshOnlineMeeting()
    }
}
