package com.drarezo.meeting.model

/**
 * A member of an online meeting: the messenger user (uid; the create and invite screens send it as
 * accountId), the user's app key and display name.
 */
class MeetingMember() {
    var uid: String? = null
    var accountId: String? = null
    var appKey: String? = null
    var name: String? = null

    constructor(uid: String?, appKey: String?, name: String?) : this() {
        this.uid = uid
        this.appKey = appKey
        this.name = name
    }
}
