/*
 * Holds one meeting's ids, schedule, place, creator, settings, state and participants, and can
 * link to a previous meeting record.
 */
package com.drarezo.meeting.model

class MeetingDetail {
    var id: String? = null //线上会议id
    var meetingId: String? = null //sdk 会议id
    var meetingUniqueId: String? = null //线下会议唯一id
    var accountId: String? = null

    var usePwd: Boolean? = false
    var password: String? = null
    var appKey: String? =null
    var startTime: Long? = null
    var endTime: Long? = null

    var prevMeetingRecord:MeetingDetail? =null

    var place:String? = null

    var subject:String? = null

    var createEmpId:String? =null
    var createUsername:String? =null

    var settings:String? =null

    var status:String? =null
    /** 1: started, 2: ended */
    var state:Int? =null
    var type:Int? =null


    var notifyMinutes:Int? =null

    var extra:String? =null

    var members : List<MeetingMember>? =null //参与人


    var presiders : List<MeetingMember>? =null //主持人
    /**
     * Only meetingId and meetingUniqueId take part, so two details with the same pair are equal
     * even when their other fields differ. In a HashSet, the second of them is dropped.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MeetingDetail

        if (meetingId != other.meetingId) return false
        if (meetingUniqueId != other.meetingUniqueId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id adds 0 to the hash, so this stays consistent with equals, where two nulls
        // match.
        var result = meetingId?.hashCode() ?: 0
        result = 31 * result + (meetingUniqueId?.hashCode() ?: 0)
        return result
    }
}
