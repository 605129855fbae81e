package com.drarezo.im.core

import android.os.Handler
import android.os.Looper
import app.bralalin.ListenerManager
import com.drarezo.im.api.listener.MeetingListener
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.MIMClient
import com.google.gson.JsonParser
import im.filter.BralaLinFilter
import im.filter.ImConsoleNameFilter
import im.filter.InviteDedupFilter
import im.filter.MessageFilter
import im.filter.MixinVisibilityFilter
import im.filter.ReadNoticeFilter

/**
 * Received messages (pushed or synced): body parsed, passed through the filters, stored with
 * their session, then handed to the MessageListeners on the main thread (a read notice is not
 * stored: the stored messages it names, with their new reader, go to readStatusChange). A repeat (its mid already
 * stored, e.g. pushed and then synced at login) is stored again but neither counted nor handed on.
 */
object MessageReceiver {

    private val filters: List<MessageFilter> = listOf(
        ImConsoleNameFilter(),
        InviteDedupFilter(),
        ReadNoticeFilter(),
        MixinVisibilityFilter(),
        BralaLinFilter()
    )

    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun receive(messages: List<IMMessage>) {
        val kept = ArrayList<IMMessage>()
        val unhandled = ArrayList<IMMessage>()
        val readMessages = ArrayList<IMMessage>()
        for (message in messages) {
            message.serial()
            if (mentionsMe(message)) message.isAtMe = 1
            if (filters.any { it.filter(message) }) continue
            if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ) {
                // a read notice marks the messages it names; it is no message of the chat
                readMessages.addAll(markRead(message))
                continue
            }
            val repeat = MessageDao.getInstance().queryByMid(message.mid) != null
            MessageDao.getInstance().createOrUpdate(message)
            if (repeat) continue
            MuteDecorator.getInstance().onMessage(message)
            if (message.visible != 0) kept.add(message) else unhandled.add(message)
        }
        val listeners = ListenerManager.getInstance().typed(MessageListener::class.java)
        val meetingListeners = ListenerManager.getInstance().typed(MeetingListener::class.java)
        main.post {
            listeners.forEach {
                if (kept.isNotEmpty()) it.received(kept)
                if (unhandled.isNotEmpty()) it.unhandled(unhandled)
                if (readMessages.isNotEmpty()) it.hasRead(*readMessages.map { m -> m.mid }.toTypedArray())
                readMessages.forEach(it::readStatusChange)
            }
            (kept + unhandled).forEach { notice ->
                when (notice.messageSubType) {
                    MessageType.SubType.MESSAGE_CHAT_NE_MEETING, MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_START ->
                        meetingListeners.forEach { it.start(notice) }
                    MessageType.SubType.MESSAGE_CHAT_NE_MEETING_END, MessageType.SubType.MESSAGE_CHAT_ZOOM_MEETING_END ->
                        meetingListeners.forEach { it.end(notice) }
                    else -> {}
                }
            }
        }
    }

    /** A received message whose @ list (atIds, a JSON array of uids) names the user @s the user. */
    private fun mentionsMe(message: IMMessage): Boolean = !message.isSender && !message.atIds.isNullOrEmpty() &&
        runCatching { JsonParser.parseString(message.atIds).asJsonArray.any { it.asString == MIMClient.getUsername() } }.getOrDefault(false)

    /** A read notice: the stored messages it names get its sender as reader (returned). */
    private fun markRead(notice: IMMessage): List<IMMessage> {
        val mids = (notice.bodyElement as? Collection<*>)?.filterIsInstance<String>()
            ?: runCatching {
                JsonParser.parseString(notice.body).asJsonObject.getAsJsonArray("mids").map { it.asString }
            }.getOrDefault(emptyList())
        return mids.mapNotNull { mid ->
            val stored = MessageDao.getInstance().queryByMid(mid) ?: return@mapNotNull null
            stored.addReadIds(notice.fId, notice.getfApp())
            MessageDao.getInstance().createOrUpdate(stored)
            stored
        }
    }
}
