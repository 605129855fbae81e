package core.storage.transfer

import com.drarezo.im.api.model.IMMessage
import java.util.concurrent.ConcurrentHashMap

/** The running transfer task of each message (by message id), while it runs. */
object MessageTaskIds {
    private val ids = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun taskIdOf(msg: IMMessage): String? = ids[key(msg)]

    @JvmStatic
    fun put(msg: IMMessage, taskId: String) {
        ids[key(msg)] = taskId
    }

    @JvmStatic
    fun remove(msg: IMMessage) {
        ids.remove(key(msg))
    }

    private fun key(msg: IMMessage) = msg.mid ?: msg.id.toString()
}
