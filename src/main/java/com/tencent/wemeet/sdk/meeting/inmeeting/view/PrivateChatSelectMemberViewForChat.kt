package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * The private-chat target picker of the chat panel: it picks the target of a chat message rather
 * than of a bullet.
 */
@WemeetModule(name = "app")
class PrivateChatSelectMemberViewForChat(context: Context, attrs: AttributeSet) :
    PrivateChatSelectMemberView(context, attrs) {

    override fun getActionType(): Int {
        return ACTION_TYPE_IM_CHAT
    }
}
