/*
 * Gives subclasses overridable hooks for initialization, connection and meeting lifecycle events,
 * built on TencentMeetingCallback typed with Void?.
 */
package com.drarezo.meeting

import android.content.Context

import com.drarezo.meeting.internal.TencentMeetingCallback

/**
 * Every hook body is empty, so a subclass overrides only the events it needs.
 */
open class MeetingCallback(context: Context?, tag: String?) :
    TencentMeetingCallback<Void?>(context, tag) {

    open fun onInitSuccess() {
    }

    open fun onInitFailed(error: String) {
    }

    open fun onIdle() {
    }

    open fun onConnecting() {}
    open fun onDisconnecting() {}

    open fun onFailed() {
    }

    open fun onMinimized() {}
    open fun onUnknown() {}
    open fun inMeeting(meetingId: String?) {
    }

    open fun leaveMeeting(meetingId: String?) {
    }

    open fun endMeeting(meetingId: String?) {}
}
