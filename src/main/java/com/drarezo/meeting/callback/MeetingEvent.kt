/*
 * Packs a result code, message and meeting id into a parcelable event and broadcasts it under a
 * fixed action. Receivers registered for that action read the event from the extra key.
 */
package com.drarezo.meeting.callback

import android.content.Intent
import android.os.Parcelable
import com.drarezo.meeting.MeetingSdk
import kotlinx.android.parcel.Parcelize

@Parcelize
class MeetingEvent(
        var code: Int,
        var msg: String?,
        var meetingId: String?
) : Parcelable {

    companion object {
        const val ACTION_MEETING_RESULT = "action_meeting_event"
        const val EXTRA_MEETING_RESULT = "extra_meeting_event"

        /**
         * Success is posted as code 0 with an empty message.
         */
        fun success(meetingId: String?) {
            post(0, "", meetingId)
        }

        fun error(code: Int, msg: String?) {
            post(code, msg, null)
        }

        fun post(code: Int, msg: String?, meetingId: String?) {
            val intent = Intent(ACTION_MEETING_RESULT)
            intent.putExtra(EXTRA_MEETING_RESULT, MeetingEvent(code, msg, meetingId))
            MeetingSdk.context()?.context()?.sendBroadcast(intent)
        }
    }
}
