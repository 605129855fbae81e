package app.events.message.mixin

import app.bralalin.MiXinCache
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.model.IMMessage

/** The other side read a MiXin message: its countdown starts at the message's (new) time. */
object MiXinReadTracker {

    /** Keeps the read time under the message's mid (the countdown reads it). */
    fun onRead(msg: IMMessage) {
        MiXinCache.cacheMiXinMessage(msg)
    }

    /** Stores the message with its read time and tells the MiXin listeners. */
    fun update(msg: IMMessage) {
        MessageDao.getInstance().createOrUpdate(msg)
        MiXinCache.notifyRead(msg)
    }
}
