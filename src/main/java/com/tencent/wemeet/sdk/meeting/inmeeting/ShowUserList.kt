package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Asks the members icon to open the member list, on its waiting-room tab when isWaitingRoom is set.
 */
data class ShowUserList(val isWaitingRoom: Boolean)
