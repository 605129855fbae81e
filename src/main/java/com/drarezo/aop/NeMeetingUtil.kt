package com.drarezo.aop

import app.activity.ActivityStack
import com.drarezo.im.api.manager.ChatSessionManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingTool
import com.drarezo.meeting.rest.MeetingApi
import com.drarezo.meeting.rest.request.MeetingEndRequest
import com.drarezo.muc.api.MucSdk
import com.drarezo.session.chat.V5ChatActivity
import com.google.gson.JsonParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * What MeetingAspect asks of the messenger for a meeting: open a chat with a member or the
 * meeting's group, end a meeting on the meeting service, read a meeting notice's meeting id, and
 * act on a meeting-end notice (the meeting being shown is left, the online list fetched again).
 */
object NeMeetingUtil {

    @JvmStatic
    fun singleChat(imUserId: String, toName: String) {
        val context = ActivityStack.getTopActivity() ?: return
        val sid = ChatSessionManager.getInstance().getChatSid(imUserId, MucSdk.uid())
        V5ChatActivity.intent(context).sid(sid).uid(imUserId).name(toName).start()
    }

    @JvmStatic
    fun groupChat(groupId: String, groupName: String) {
        val context = ActivityStack.getTopActivity() ?: return
        V5ChatActivity.intent(context).sid(groupId).name(groupName).start()
    }

    /** Ends the meeting [meetingId] on the meeting service, then fetches the online list again. */
    @JvmStatic
    fun endMeeting(meetingId: String) {
        val request = MeetingEndRequest()
        request.meetingId = meetingId
        MeetingApi.getClient().end(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ MeetingTool.refreshOnlineMeeting() }, { MLog.e(it) })
    }

    /** The meeting id a meeting notice's body names ("meetingId"); throws when it names none. */
    @JvmStatic
    fun getMeetingId(message: IMMessage): String =
        JsonParser.parseString(message.body).asJsonObject.get("meetingId").asString

    /** Any message may come: only a meeting-end notice is acted on. */
    @JvmStatic
    fun handleReceivedEndMessage(message: IMMessage) {
        if (message.messageSubType != MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END) return
        val meetingId = runCatching { getMeetingId(message) }.getOrNull() ?: return
        if (meetingId == MeetingSdk.currentMeetingId()) {
            MeetingSdk.leaveMeeting()
        }
        MeetingTool.refreshOnlineMeeting()
        MLog.d("meeting $meetingId ended")
    }
}
