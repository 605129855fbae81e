/*
 * Deduplicates group-member invite notifications with a process-wide map keyed by team id, sender
 * id and sender app. The first invite for a key is stored and returns false. Each later invite for
 * that key copies its id, mid, body and timestamps into the stored message and returns true.
 * removeCache clears a key, so the next invite for it is stored again.
 */
package im.filter

import com.drarezo.im.api.utils.GsonHelper
import com.google.gson.JsonParser
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import java.util.concurrent.ConcurrentHashMap

/**
 * Drops repeated group invite notifications for the same team and sender.
 */
class InviteDedupFilter : MessageFilter {

    override fun filter(message: IMMessage): Boolean {
        if (message.messageSubType != MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE) {
            return false
        }
        try {
            val jp = JsonParser()
            val je = jp.parse(message.body)
            // Example: team_id "t1", fId "u2" and fApp "a3" give the key "t1:u2&a3", and
            // removeCache must build the same form.
            val gid = GsonHelper.getString(je.asJsonObject, "team_id") + ":" + message.fId + "&" + message.getfApp()
            if (cache.containsKey(gid)) {
                val t = cache[gid]
                if (null != t) {
                    t.id = message!!.id
                    t.mid = message.mid
                    t.body = message.body
                    t.setTimestamp(message.timestamp)
                    t.setTimestamp_u(message.timestamp_u)
                }
                return true
            } else {
                cache[gid] = message
            }
            return false
        } catch (ignore: Throwable) {
            return false
        }

    }

    companion object {
        private val cache = ConcurrentHashMap<String, IMMessage>()
        fun removeCache(teamId: String, fid: String?, fApp: String?) {
            val gid = "$teamId:$fid&$fApp"
            cache.remove(gid)
        }
    }
}
