/*
 * Implements MiXinManager as a thin layer over MiXinCache: cleanup resets the cache, remaining
 * time is read per message and logged, and read responses are cached; read does nothing.
 */
package im.manager

import app.bralalin.MiXinCache
import com.drarezo.im.api.manager.MiXinManager
import com.drarezo.im.api.model.IMMessage
import com.drarezo.log.MLog

class MiXinManagerImpl : MiXinManager {
    override fun read(message: IMMessage) {

    }

    /**
     * Delegates to MiXinCache.
     */
    override fun removeInvalid() {
        MiXinCache.reset()
    }


    override fun remainingTime(message: IMMessage): Int {
        val time = MiXinCache.getRemainingSeconds(message)
        MLog.d("[ImBralaLin] mid:${message.mid},re:${time}" )
        return time
    }

    override fun handleReadResponse(notice: IMMessage) {
        MiXinCache.cacheMiXinMessage(notice)
    }
}
