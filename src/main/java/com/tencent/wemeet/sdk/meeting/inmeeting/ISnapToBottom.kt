package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * Told by the chat list when it has scrolled to its newest message.
 */
interface ISnapToBottom {
    fun onSnapToBottom()
}
