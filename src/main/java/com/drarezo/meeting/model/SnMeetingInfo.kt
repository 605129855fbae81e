/*
 * Describes a linked video meeting. isImmediate is true only when the operation type is exactly
 * "IMMEDIATE".
 */
package com.drarezo.meeting.model

class SnMeetingInfo {
    var mxMeetingInfoId: Long? = null
    var vmmOperationType: String? = null
    var videoMeetingId: String? = null
    var videoMeetingType: Int? = null

    fun isImmediate(): Boolean {
        return vmmOperationType == "IMMEDIATE"
    }
}
