/*
 * Keeps the last IM connection status in one shared instance; setStatus stores and logs each new
 * value and posts it to the StatusListeners on the main looper.
 */
package app.bralalin

import android.os.Handler
import android.os.Looper
import com.drarezo.im.api.listener.StatusListener
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.core.Logger2

/**
 * The IM connection's current status; each change goes to the StatusListeners on the main thread.
 */
class ImStatus private constructor() {

    @Volatile
    private var status: StatusCode = StatusCode.DISCONNECT

    private val main = Handler(Looper.getMainLooper())

    fun getStatus(): StatusCode = status

    fun setStatus(status: StatusCode) {
        this.status = status
        Logger2.instance.i("im status $status")
        val listeners = ListenerManager.getInstance().typed(StatusListener::class.java)
        // The posted task uses this call's status and listener list, both taken now, so a listener
        // registered later misses this status.
        main.post { listeners.forEach { it.change(status) } }
    }

    companion object {
        private val INSTANCE = ImStatus()

        @JvmStatic
        fun getInstance(): ImStatus = INSTANCE
    }
}
