/*
 * Maintains the folded "mixin_aid" session that stands for secret chats in the main list, and
 * decides the read state of secret-chat sessions. syncMiXinSession copies the newest secret
 * session's last message, extra, unread count and flag 64 onto the folded session, and
 * onSessionsLoaded runs it on the session core scheduler. isMiXinPending and findMiXinMessage both
 * reload a session's last message from MessageDao and, in read state 2, scan that session's ten
 * latest messages for a mixin message. hideMessageAsync marks a message invisible on the io
 * scheduler, and ErrorLogConsumer logs the errors of both background jobs.
 */
package app.bralalin

import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.manager.MiXinManager
import com.drarezo.im.api.manager.getMiXInReadState
import com.drarezo.im.api.manager.isMiXinMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.core.ImSessionCore
import com.drarezo.log.MLog
import com.drarezo.util.MMKVExtension
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class MiXinHelper {

    /**
     * The secret-chat list has loaded: its folded entry in the main list takes the newest secret
     * chat again (seen there on its next load).
     */
    fun onSessionsLoaded() {
        // The callable's result is discarded; any error goes to ErrorLogConsumer instead of the
        // default RxJava error handler.
        Observable.fromCallable { syncMiXinSession() }.subscribeOn(ImSessionCore.getInstance().scheduler())
                .subscribe(Functions.emptyConsumer(), ErrorLogConsumer)
    }

    companion object {
        @JvmStatic
        val instance = MiXinHelper()

        fun isMiXinPending(session: IMSession): Boolean {
            // A session with no last message counts as pending.
            session.message ?: return true
            // The stored copy is preferred, with the session's own copy as the fallback.
            val message: IMMessage = MessageDao.get().queryByMid(session.message.mid)
                    ?: session.message
            val readState = getMiXInReadState(MiXinManager.get().remainingTime(message))
            // A tips message returns true before the read state is used.
            if (message.messageSubType == MessageType.SubType.MESSAGE_MI_XIN_TIPS) {
                return true//次消息是提示消息，则认为未阅读
            }
            //判断最近十条消息是否是密信消息
            return if (readState == 2) {
                // In read state 2 the session is pending only when none of its ten latest messages
                // is a mixin message; any other state returns false.
                MessageDao.get().query(message.sId, 10L, 0).find { it.isMiXinMsg() } == null
            } else false
        }

        val timeLimitMillis: Long
            get() = (MMKVExtension.defaultMMKV().getString(TIME_LIMIT_KEY, DEFAULT_LIMIT)!!.toLong() * 1000)

        fun findMiXinMessage(session: IMSession): IMMessage {
            // Unlike isMiXinPending, this does not guard against a session without a last message.
            var cursorMsg: IMMessage = MessageDao.get().queryByMid(session.message.mid)
                    ?: session.message
            val time = getMiXInReadState(MiXinManager.get().remainingTime(cursorMsg))
            // read state 2: look for a mixin message among the latest ten
            if (time == 2
                    && cursorMsg.messageSubType != MessageType.SubType.MESSAGE_MI_XIN_TIPS) {
                // If none of the ten latest messages is a mixin message, the reloaded last message
                // is returned unchanged.
                cursorMsg = MessageDao.get().query(cursorMsg.sId, 10, 0)
                        .find { msg -> msg.isMiXinMsg() } ?: cursorMsg
            }
            return cursorMsg
        }

        fun syncMiXinSession() {
            //更新密信会话
            val aid = MuteDecorator.get().query("mixin_aid")
            val mixins = MuteDecorator.get().getMiXinSession(1)
            if (mixins.isEmpty()) {
                return
            }
            // The session is looked up by the stored aid, but its sid is then forced to
            // "mixin_aid".
            val ss = IMSession.createIfNotExist(aid)
            mixins[0].let {
                ss.sid = "mixin_aid"
                ss.last = it.last
                ss.extra = it.extra
                // Unread is kept only when the source has unread messages. Otherwise it resets
                // to 0.
                var unread = if (it.unread > 0) {
                    // The unread count comes from getMiXInUnRead, not from the source session's
                    // own count.
                    MuteDecorator.get().getMiXInUnRead()
                } else {
                    0
                }
                ss.unread = unread
                // Flag 64 follows the source session: set when the source has it, cleared otherwise.
                if (!it.hasFlag(64)) {
                    ss.removeFlag(64)
                } else {
                    ss.addFlag(64)
                }
            }
            // The folded session is persisted only after every field has been copied.
            MuteDecorator.get().createOrUpdate(ss)
        }

        const val DEFAULT_LIMIT = "30"

        const val TIME_LIMIT_KEY = "mixin_time_limit"

        const val SCREENSHOT_TIPS_PREFIX = "mixin_screenshot_tips_"

        fun hideMessageAsync(msg: IMMessage) {
            Observable.just(msg).subscribeOn(Schedulers.io()).subscribe(
                    HideMessageConsumer(msg)
                    , ErrorLogConsumer
            )
        }

        private class HideMessageConsumer(val message: IMMessage) : Consumer<IMMessage> {
            override fun accept(t: IMMessage?) {
                // The emitted item is ignored; the captured message is the same one passed to
                // Observable.just, and its visibility is set to 0.
                MessageDao.get().updateVisible(message.mid, 0)
            }
        }

        private object ErrorLogConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                MLog.e(t)
            }
        }
    }
}
