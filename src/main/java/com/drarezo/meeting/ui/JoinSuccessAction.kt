/*
 * Deferred step run after the network tip, passing the stored join result to the consumer's
 * activity through requestJoinSuccess.
 */
package com.drarezo.meeting.ui

import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingResult

class JoinSuccessAction(private val consumer: JoinMeetingConsumer, private val result: MeetingResult<MeetingDetail>) : Function0<Unit> {
    override fun invoke() {
        consumer.activity.requestJoinSuccess(result)
    }

}
