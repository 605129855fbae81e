package com.tencent.wemeet.sdk.meeting.inmeeting

import android.view.View

/**
 * What the in-meeting screen offers to the views and modules it hosts (installed as a provider by
 * InMeetingActivity): its panels, the whiteboard and co-annotation areas, picture-in-picture and
 * leaving the meeting.
 */
interface InMeetingController {
    val pipController: PIPController

    fun floatingWindowAuthorized(): Boolean

    fun isMediaRoomJoined(): Boolean

    fun requestExitMeeting()

    fun showSelectMember()

    fun dismissSelectMember()

    fun showUserChat()

    fun dismissUserChat()

    fun showUserListInMeeting()

    fun jump2ChattingPanel()

    fun showUserListWaitingRoom()

    fun dismissUserList()

    fun dismissWebinarUsers()

    fun showMeetingInfo()

    fun dismissMeetingInfo()

    fun createWhiteBoardView(): View

    fun createCooperationView(): View

    fun onWhiteboardVisibilityChanged(visibility: Int)

    fun onCooperationVisibilityChanged(visibility: Int)

    companion object {
        /** Intent extra: the meeting still has to be joined when the screen opens. */
        const val EXTRA_NEED_JOIN = "extra_need_join"

        /** Intent extra: the meeting opens in its waiting room. */
        const val EXTRA_IS_TO_WAITING_ROOM = "extra_is_to_waiting_room"
    }
}
