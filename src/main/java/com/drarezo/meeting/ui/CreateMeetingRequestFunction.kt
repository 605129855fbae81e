/*
 * Turns a list of meeting members into a meeting-creation request and returns the client's create
 * call as an observable source, so it can serve as a reactive flatMap step.
 */
package com.drarezo.meeting.ui

import com.drarezo.meeting.model.MeetingDetail
import com.drarezo.meeting.model.MeetingMember
import com.drarezo.meeting.model.MeetingResult
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingCreateRequest

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object CreateMeetingRequestFunction : Function<List<MeetingMember>, ObservableSource<out MeetingResult<MeetingDetail>>> {
    @Throws(Exception::class)
    override fun apply(it: List<MeetingMember>): ObservableSource<out MeetingResult<MeetingDetail>> {
        val request = MeetingCreateRequest()
        // The member list is assigned as it arrives, with no filtering here.
        request.members = (it)
        return MeetingApi.getClient().create(request)
    }

}
