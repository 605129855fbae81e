package app.meeting.extras

import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController

/**
 * 待命室Extras Key
 *
 */
val waitingRoomExtraKey: String
    get() = InMeetingController.EXTRA_IS_TO_WAITING_ROOM

/**
 * Re-Join Key
 *
 */
val needJoinExtraKey: String
    get() = InMeetingController.EXTRA_NEED_JOIN
