package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Event asking for the in-meeting activity with the given name to be moved to the front.
 */
class MoveInMeetingActivityToFrontEvent(val activityName: String)
