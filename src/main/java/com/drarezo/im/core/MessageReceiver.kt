package com.drarezo.im.core

import android.os.Handler
import android.os.Looper
import app.bralalin.ListenerManager
import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.model.IMMessage
import im.filter.BralaLinFilter
import im.filter.ImConsoleNameFilter
import im.filter.InviteDedupFilter
import im.filter.MessageFilter
import im.filter.MixinVisibilityFilter
import im.filter.ReadNoticeFilter

/**
 * Received messages (pushed or synced): body parsed, passed through the filters, stored with
 * their session, then handed to the MessageListeners on the main thread.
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
        for (message in messages) {
            message.serial()
            if (filters.any { it.filter(message) }) continue
            MessageDao.getInstance().createOrUpdate(message)
            MuteDecorator.getInstance().onMessage(message)
            if (message.visible != 0) kept.add(message) else unhandled.add(message)
        }
        val listeners = ListenerManager.getInstance().typed(MessageListener::class.java)
        main.post {
            listeners.forEach {
                if (kept.isNotEmpty()) it.received(kept)
                if (unhandled.isNotEmpty()) it.unhandled(unhandled)
            }
        }
    }
}
