/*
 * Keeps one cached server timestamp per message id for BralaLin messages, reports how many seconds
 * each has left to be read, purges expired entries and passes read notices to listeners.
 * cacheBralaLin writes a Gson-encoded BralaLinEntity into the MMKV store, keyed by mid.
 * remainingSeconds reads that entry back and compares it with IMTime, and removeInvalid deletes
 * every key for which it returns -2. markRead does not touch the cache: it resolves the notice's
 * mids through MessageDao and calls each registered BralaLinMessageListener.
 */
package app.bralalin

import com.drarezo.im.core.Logger2
import com.drarezo.im.api.manager.MessageDao
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.listener.ImListener
import com.drarezo.im.api.listener.BralaLinMessageListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.MmkvManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog
import io.reactivex.functions.Consumer
import org.json.JSONObject

class BralaLinMessages {
    companion object {
        fun init() {
            //只是用来初始化，里面啥也不做
        }

        fun cacheBralaLin(message: IMMessage?) {
            if (message == null) {
                return
            }
            val serverTime = message.timestamp
            // A body that is not a JSON object makes the JSONObject constructor throw; a body
            // without a "mids" array returns without caching anything.
            val mids = JSONObject(message.body).optJSONArray("mids")
            // Only the first id in the array is cached.
            val mid = mids?.optString(0) ?: return
            MLog.i(
                "[ImBralaLin] mid:$mid , time:$serverTime , IMTime:${IMTime.currentTimeMillis()} , System:${System.currentTimeMillis()}"
            )
            val json =
                    Gson().toJson(BralaLinEntity(mid, serverTime))
            // A repeated mid overwrites the earlier entry, so the latest server timestamp wins.
            MmkvManager.get().mmkv4BralaLin().putString(mid, json)
        }

        fun markRead(notice: IMMessage) {
            val mids = (notice.bodyElement as JsonElement?)?.asJsonObject?.getAsJsonArray("mids")
            if (mids == null || mids.size() <= 0) {
                return
            }
            val midArray = Gson().fromJson(mids, Array<String>::class.java)
            // Mids with no stored message get no callback; a null result ends the call early.
            val msgArray = MessageDao.get().queryByMid(*midArray) ?: return
            for (message in msgArray) {
                // Every registered BralaLinMessageListener gets a read callback for each matched
                // message.
                ListenerManager.getInstance().getListeners(BralaLinMessageListener::class.java).toObservable()
                    .subscribe(ReadReceiptConsumer(message))
                Logger2.get().i("无痕消息被阅读 : mid:" + message.mid)
            }
        }

        /**
         * The cast holds because the listeners come from
         * getListeners(BralaLinMessageListener::class.java).
         */
        private class ReadReceiptConsumer(private val message: IMMessage) : Consumer<ImListener> {
            override fun accept(imListener: ImListener?) {
                (imListener as BralaLinMessageListener).read(message)
            }
        }

        /**
         * Drops the cached entries whose read window has passed.
         */
        fun removeInvalid() {
            val store = MmkvManager.get().mmkv4BralaLin()
            // Entries returning -1, such as those stamped later than the current IMTime, are kept.
            store.allKeys()?.filter { remainingSeconds(it) == -2 }?.forEach { store.remove(it) }
        }

        /**
         * Returns the whole seconds left in the read window, from 0 to 30; -1 for local or
         * uncached ids or a future timestamp; -2 for an expired or mismatched entry.
         */
        fun remainingSeconds(mid: String): Int {
            if (mid.startsWith("local:")) {
                return -1//这个消息是本地消息，没有真实地服务器存在
            }
            val json = MmkvManager.get().mmkv4BralaLin().getString(mid, null) ?: return -1//拿不到无痕消息缓存，当做这个消息不是无痕消息处理
            val entity = Gson().fromJson<BralaLinEntity>(json, BralaLinEntityToken().type)
            // A stored id that differs from its key counts as expired, so removeInvalid deletes
            // it.
            if (entity.mid != mid) return -2
            var time = IMTime.currentTimeMillis() - entity.time

            if (time in 0..WINDOW_MILLIS) {
                // Integer division truncates: 12_500 ms elapsed gives (30_000 - 12_500) / 1000 =
                // 17, and exactly 30_000 ms gives 0.
                time = (WINDOW_MILLIS - time) / 1000
                return time.toInt()
            }
            if (time < 0) {
                return -1
            }
            return -2
        }
    }

    /**
     * time holds the message's server timestamp in milliseconds, measured against
     * IMTime.currentTimeMillis().
     */
    data class BralaLinEntity(var mid: String, var time: Long)

    private class BralaLinEntityToken : TypeToken<BralaLinEntity>()
}
