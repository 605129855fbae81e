/*
 * Holds the options for one join request passed to MeetingSdk.join; because it is Serializable, it
 * can be put into an Intent or Bundle.
 */
package com.drarezo.meeting

import java.io.Serializable
import java.util.ArrayList

class MeetingParams : Serializable {
    /**
     * Set once from the creation time in milliseconds, so two instances built in the same
     * millisecond share an id.
     */
    val uniqueId = System.currentTimeMillis().toString()
    var meetingId: String? = null
    var displayName: String? = null

    var noVideo = true

    var noAudio = true
    var password: String? = null

    var noInvite = true

    var noChat = false
    var checkInMeeting = false
    var checkWifiConnected = false
    var needThrottle = false
    var mxMeetingId: String? = null
    var meetingName: String? = null
    var selectUids: ArrayList<String>? = null
    var selectUser = true

    var action = 0
    var startEntiy: StartEntity? = null
    var joinUrl: String? = null

    var wrapErrorMsg = false
    var tencentUserId: String? = null
    /**
     * Lists most fields but leaves out meetingName, selectUser, wrapErrorMsg and tencentUserId.
     */
    override fun toString(): String {
        return "MeetingParams(uniqueId='$uniqueId', meetingId=$meetingId, displayName=$displayName, noVideo=$noVideo, noAudio=$noAudio, password=$password, noInvite=$noInvite, noChat=$noChat, checkInMeeting=$checkInMeeting, checkWifiConnected=$checkWifiConnected, needThrottle=$needThrottle, mxMeetingId=$mxMeetingId, selectUids=$selectUids, action=$action, startEntiy=$startEntiy, joinUrl=$joinUrl)"
    }

    /**
     * Referenced by startEntiy; it must stay Serializable, or serializing the outer object fails
     * whenever startEntiy is set.
     */
    class StartEntity : Serializable {
        var sid: String? = null
        var toUid: String? = null
        var groupId: String? = null
        override fun toString(): String {
            return "StartEntity(sid=$sid, toUid=$toUid, groupId=$groupId)"
        }
    }
}
