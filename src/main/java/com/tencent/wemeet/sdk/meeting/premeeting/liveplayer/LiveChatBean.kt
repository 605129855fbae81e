/*
 * Holds one live chat message: own-message flag, type, sender name and ordered content pieces.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.liveplayer

import java.util.ArrayList

class LiveChatBean {
    var isSelf: Boolean = false
    var type: Int = 0
    var name: String = ""
    var contentBeanList: MutableList<LiveChatContentBean> = ArrayList<LiveChatContentBean>()
}
