/*
 * Holds one piece of a chat message: its text and content type.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

class LiveChatContentBean {
    var content: String = ""
    var contentType: Long = -1L
}
