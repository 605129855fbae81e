/*
 * Tracks how long secret-chat messages stay alive: cacheMiXinMessage stores a mid and timestamp in
 * the MiXin MMKV store, and getRemainingSeconds treats such an entry as the start of the
 * countdown. onSynced uses that same countdown to hide expired messages of a session. The notify
 * methods pass screenshot and read events to every registered MiXinMessageListener.
 */
package app.bralalin

import android.text.TextUtils
import com.drarezo.im.core.Logger2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.listener.MiXinMessageListener
import com.drarezo.im.api.manager.IMTime
import com.drarezo.im.api.manager.MessageDao
import com.drarezo.im.api.manager.MmkvManager
import com.drarezo.im.api.manager.isMiXinMsg
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.MessageType
import com.drarezo.im.api.utils.ImMessageFileHelper
import com.drarezo.im.model.IMElementFile
import com.drarezo.log.MLog
import com.drarezo.util.MMKVExtension
import org.json.JSONObject

/**
 * 密信消息缓存类
 */
class MiXinCache {

    /**
     * 密信消息数据类 内部保存了mid 以及该条消息的时间戳timestamp
     */
    data class MiXinEntity(var mid: String, var time: Long)


    companion object MiXinHelper {

        /**
         * @return Int 信息销毁时剩余倒计时,返回-1为自己发送未开始,-2为已销毁
         */
        fun getRemainingSeconds(message: IMMessage): Int {
            //发送失败或正在发送中 不算做阅读
            if (message.mid.startsWith("local:"))
                // A mid with the local: prefix marks a message that is still sending or failed to
                // send, so its countdown has not started.
                return -1
            var miXinTime = app.bralalin.MiXinHelper.timeLimitMillis
            // Voice and video add the media length to the limit. A 3500 ms voice gives 3.5,
            // truncated to 3, so 20000 + 3000 = 23000 ms. Video adds one second before truncating,
            // which gives 24000 ms.
            when (message.messageSubType) {
                MessageType.SubType.MESSAGE_MIXIN_CHAT_VOICE -> {
                    val fileElement: IMElementFile = ImMessageFileHelper.elementFile(message)
                    val imFileElemTime = (fileElement.duration / 1000.0f).toLong()
                    miXinTime = MIXIN_TIMEOUT + imFileElemTime * 1000
                }
                MessageType.SubType.MESSAGE_MIXIN_CHAT_VIDEO -> {
                    val fileElement: IMElementFile = ImMessageFileHelper.elementFile(message)
                    val imFileElemTime = (fileElement.duration / 1000.0f + 1).toLong()
                    miXinTime = MIXIN_TIMEOUT + imFileElemTime * 1000
                }
                else -> {
                }
            }
            val mixinMessageMmkv = MmkvManager.get().mmkv4MiXin()
            val messageJson = mixinMessageMmkv.getString(message.mid, null)
            //本地缓存有数据,说明已被阅读,并且是在其他终端阅读,应该销毁
            //本地未缓存并且未被标记为已读 视为未阅读
            if (messageJson != null) {
                val gson = Gson()
                val entity: MiXinEntity = gson.fromJson(messageJson, object : TypeToken<MiXinEntity>() {}.type)
                if (entity.mid == message.mid) {
                    // gap is the time since the cached timestamp. With a 23000 ms limit and a gap
                    // of 5000, the result is 18000 / 1000 = 18 seconds. A negative gap gives -1
                    // and a gap past the limit gives -2.
                    val gap = IMTime.currentTimeMillis() - entity.time
                    return if (gap >= 0 && miXinTime >= gap) {
                        ((miXinTime - gap) / 1000).toInt()
                    } else if (gap < 0) {
                        -1
                    } else {
                        -2
                    }
                }
                return -2
            } else if (!TextUtils.isEmpty(message.atIds) && message.atIds != "[]") {
                val unreadSize = if (TextUtils.isEmpty(message.readIds)) 0 else message.readIds.split(",").size
                val atSize = message.atIds.split(",").size - unreadSize
                if (atSize <= 0) {
                    return -2
                }
            }
            // A visible secret message has not started counting, while a hidden one, or one that
            // isMiXinMsg rejects, counts as destroyed.
            if (message.visible != 0) {
                if (isMiXinMsg(message)) {
                    return -1
                }
            }
            return -2
        }

        /**
         * 记录该会话已截屏,并通知监听者
         */
        fun notifyScreenShot(notice: IMMessage) {
            // The flag is stored per session id before any listener is called, so it is set even
            // when no listener is registered.
            MMKVExtension.defaultMMKV().putBoolean("mixin_screenshot_tips_" + notice.sId, true)
            ListenerManager.getInstance().getListeners(MiXinMessageListener::class.java).toObservable().subscribe { t ->
                (t as MiXinMessageListener).notifyScreenShot(notice)
            }
        }

        fun notifyRead(notice: IMMessage) {
            ListenerManager.getInstance().getListeners(MiXinMessageListener::class.java).toObservable().subscribe { t ->
                (t as MiXinMessageListener).read(notice)
            }
            Logger2.instance.i("密信消息被阅读 : mid:${notice.mid}")
        }

        /**
         * 缓存密信消息的mid以及时间戳
         */
        fun cacheMiXinMessage(message: IMMessage?) {
            if (message != null) {
                val timestamp = message.timestamp
                // If the body text contains mids, the first entry of its mids array becomes the
                // key; a parse error or a missing entry falls back to message.mid.
                val mid = if (message.body.toString().contains("mids")) {
                    runCatching { JSONObject(message.body).optJSONArray("mids")?.optString(0) }.getOrNull() ?: message.mid
                } else {
                    message.mid
                }
                MLog.i("[ImMIXIN_ONLINE] mid:$mid , time:${timestamp} , IMTime:${IMTime.currentTimeMillis()} , System:${System.currentTimeMillis()}")
                val gson = Gson()
                // The stored time is the message's own timestamp, not the current time, so the
                // countdown runs from when the message was stamped.
                val messageJson = gson.toJson(MiXinEntity(mid, timestamp))
                MmkvManager.get().mmkv4MiXin().putString(mid, messageJson)
            }
        }

        /** A secret chat's history came from roaming: its messages whose time is up are hidden. */
        fun onSynced(notice: IMMessage) {
            // Each message of the session that is reported as -2 gets visible 0. From then on it
            // stays at -2 unless a cache entry for it exists.
            MessageDao.getInstance().query(notice.sId, Long.MAX_VALUE, 0)
                .filter { isMiXinMsg(it) && getRemainingSeconds(it) == -2 }
                .forEach { MessageDao.getInstance().updateVisible(it.mid, 0) }
        }

        fun reset() {

        }


    }
}
