/*
 * Pairs read receipts with the chat messages they cover, whichever arrives first, through an
 * eight-entry LRU cache keyed by mid. A receipt lists its mids in its body. When a chat message
 * finds a cached receipt, or a receipt finds a cached message, the message gets the reader added
 * and is marked locally read and not at-me.
 */
package im.filter

import android.util.LruCache
import com.drarezo.im.core.Logger2
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType

/**
 * 消息已读时间过滤器
 */
class ReadNoticeFilter : MessageFilter {

    private val readNoticeCache = LruCache<String, IMMessage>(8)

    override fun filter(message: IMMessage): Boolean {
        if (message.isOffline) {
            return false//离线消息不参与过滤
        }
        if (message.messageSubType == MessageType.SubType.MESSAGE_NOTIFICATION_NORMAL_P2P_MSG_READ) {
            val mids = message.bodyElement as Set<String>?
            if (null != mids) {
                for (mid in mids) {
                    // 如果消息还在前面 已读消息在后面
                    val cacheMsg = readNoticeCache.get(mid)
                    if (cacheMsg != null) {
                        markRead(cacheMsg, message.fId, message.getfApp())
                    } else {
                        // A receipt for an uncached mid is stored under that mid, so one receipt
                        // can fill several slots and push older entries out; matched entries are
                        // not removed.
                        readNoticeCache.put(mid, message)
                    }
                }
            }
        } else if (message.messageType == MessageType.MESSAGE_CHAT || message.messageType == MessageType.MESSAGE_MIXIN_CHAT) {
            val cacheMsg = readNoticeCache.get(message.mid)
            if (cacheMsg != null) {
                markRead(message, cacheMsg.fId, cacheMsg.getfApp())
            } else {
                readNoticeCache.put(message.mid, message)
            }
        }
        return false
    }

    private fun markRead(message: IMMessage, readId: String, readApp: String?) {
        Logger2.getInstance().i("MsgReadFilter @read notice mid:" + message.mid)
        message.addReadIds(readId, readApp)
        message.setIsAtMe(0)
        message.setIsLocalRead(1)
    }
}
