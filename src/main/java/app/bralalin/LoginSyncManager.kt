/*
 * Pulls the messages the server holds since the last sync: start sends msg.sync with the stored
 * timestamp asynchronously; the returned messages are marked offline and handed to
 * MessageReceiver, their newest timestamp is stored for the next run, and the MessageListeners are
 * told roaming sync is done.
 */
package app.bralalin

import com.drarezo.im.api.listener.MessageListener
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.core.ConnectManager
import com.drarezo.im.core.LocalConfig
import com.drarezo.im.core.Logger2
import com.drarezo.im.core.MessageReceiver
import com.drarezo.im.Call
import com.drarezo.im.Callback
import com.drarezo.im.Response
import com.google.gson.JsonObject

/**
 * After login: fetches the messages stored on the server since the last sync and hands them to
 * the receiver as offline messages.
 */
class LoginSyncManager private constructor() {

    fun start() {
        // A missing or non-numeric stored value falls back to 0.
        val since = LocalConfig.instance.getLocal(KEY_LAST_SYNC).toLongOrNull() ?: 0L
        val data = JsonObject().apply { addProperty("since", since) }
        val call = ConnectManager.getInstance().newCall("msg.sync", data)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, throwable: Throwable) {
                Logger2.instance.e(throwable)
            }

            override fun onResponse(call: Call, response: Response) {
                // A response with no data or no messages array ends here, so no timestamp is saved
                // and no listener is told.
                val array = response.msg.data?.asJsonObject?.getAsJsonArray("messages") ?: return
                val messages = array.map { IMMessage.getGson().fromJson(it, IMMessage::class.java) }
                messages.forEach { it.isOffline = true }
                MessageReceiver.receive(messages)
                // An empty batch keeps the old timestamp; messages at 100 and 250 store "250".
                messages.maxOfOrNull { it.timestamp }?.let { LocalConfig.instance.saveLocal(KEY_LAST_SYNC, it.toString()) }
                ListenerManager.getInstance().typed(MessageListener::class.java).forEach { it.roamingSyncDone() }
            }
        })
    }

    companion object {
        const val KEY_LAST_SYNC = "lastSyncTimestamp"

        @JvmField
        val instance = LoginSyncManager()
    }
}
