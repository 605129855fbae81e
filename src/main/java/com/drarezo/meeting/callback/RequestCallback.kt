package com.drarezo.meeting.callback

/**
 * A queued create or join request (MeetingTool.addCreatedOrJoinedRequest): run on the main thread
 * when its turn comes.
 */
fun interface RequestCallback {
    fun onResult()
}
