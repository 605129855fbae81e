/*
 * Keeps at most one current socket client and runs every connect, reconnect check and close on a
 * single daemon thread, so these steps never overlap. connect stores the option and clears
 * stopped, and doConnect opens the socket, reports CONNECTING, CONNECTED or CONNECT_FAILED through
 * ImStatus, then logs in. reconnect reuses the stored option unless disconnect or a "kicked" push
 * has set stopped. As the socket's listener, it routes pushes by cid, turns pings into heartbeat
 * intervals, and on close forgets the client and clears the ports map; join and heartbeat
 * listeners are called on the main thread.
 */
package com.drarezo.im.core

import app.bralalin.ImAuth
import app.bralalin.ImStatus
import app.bralalin.ListenerManager
import app.bralalin.OnlineStatus
import com.drarezo.im.Call
import com.drarezo.im.ImSocketClient
import com.drarezo.im.JsonMsg
import com.drarezo.im.api.MIMSdkOption
import com.drarezo.im.api.listener.HeartBeatListener
import com.drarezo.im.api.listener.ImLifecycleListener
import com.drarezo.im.api.listener.TeamPrivateListener
import android.os.Handler
import android.os.Looper
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.api.type.StatusCode
import com.drarezo.im.network.ImRequest
import com.drarezo.im.network.ImResponse
import java.util.concurrent.Executors

/**
 * Holds the IM channel: connects and logs in with an option, reconnects after a drop, reads the
 * server's pushes (messages, kick-out, ports of the account's other clients, face-to-face joins).
 */
class ConnectManager private constructor() : ImSocketClient.Listener {

    @Volatile
    var option: MIMSdkOption? = null
        private set

    @Volatile
    private var client: ImSocketClient? = null

    /** Set by disconnect and a kick: no reconnect until the next connect. */
    @Volatile
    private var stopped = true

    /** Never connected: its calls fail at once. */
    private val idleClient = ImSocketClient("", 0, this)

    private val main = Handler(Looper.getMainLooper())

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "im-connect").apply { isDaemon = true } }

    fun connect(option: MIMSdkOption) {
        this.option = option
        // This is cleared at once, so reconnect calls made before the queued connect runs are let
        // through.
        stopped = false
        executor.execute { doConnect(option) }
    }

    /** Connects again with the last option when the channel dropped; no-op while it is up. */
    fun reconnect() {
        val option = this.option ?: return
        if (stopped || client?.isConnected() == true) return
        // The state is checked again on the connect thread, because a disconnect or connect queued
        // in between may have changed it; two queued reconnects then make one connection when the
        // first succeeds.
        executor.execute { if (!stopped && client?.isConnected() != true) doConnect(option) }
    }

    fun disconnect() {
        // This is set before queueing, so reconnect returns at once from here on, even before the
        // close has run.
        stopped = true
        executor.execute {
            val c = client
            // The field is cleared before close, so onClosed for this client finds it is no longer
            // current and returns early.
            client = null
            c?.close()
            ImStatus.getInstance().setStatus(StatusCode.DISCONNECT)
            lifecycleListeners().forEach { it.onCloseConnect() }
        }
    }

    fun isConnected(): Boolean = client?.isConnected() == true

    /** A call on the channel; while it is down the call fails with ImConnectException. */
    fun newCall(cid: String, data: Any): Call = (client ?: idleClient).newCall(ImRequest.request(cid, data))

    fun sendBytes(bytes: ByteArray) {
        client?.sendBytes(bytes)
    }

    private fun lifecycleListeners() = ListenerManager.getInstance().typed(ImLifecycleListener::class.java)

    private fun doConnect(option: MIMSdkOption) {
        // Any earlier client is closed before a new socket is opened.
        client?.close()
        ImStatus.getInstance().setStatus(StatusCode.CONNECTING)
        lifecycleListeners().forEach { it.onConnect(option) }
        val c = ImSocketClient(option.host ?: "", option.port, this)
        try {
            c.connect()
        } catch (e: Exception) {
            Logger2.instance.e(e)
            ImStatus.getInstance().setStatus(StatusCode.CONNECT_FAILED)
            return
        }
        client = c
        ImStatus.getInstance().setStatus(StatusCode.CONNECTED)
        lifecycleListeners().forEach { it.onConnectSuccess() }
        // The login sends the device id from AppContext as its host value.
        val login = ImRequest.login(option.username ?: "", option.appKey, option.accessToken, AppContext.instance.androidId(), option.os)
        val response = try {
            c.newCall(login).execute()
        } catch (e: Exception) {
            Logger2.instance.e(e)
            ImStatus.getInstance().setStatus(StatusCode.TIMEOUT)
            c.close()
            return
        }
        // ImAuth gets every login answer, success or error, before the lifecycle listeners are
        // told.
        ImAuth.handleLoginResult(ImResponse(response.msg))
        if (response.isSuccessful()) {
            lifecycleListeners().forEach { it.onLoginSuccess() }
        } else {
            // A refused login drops the client before closing it, so onClosed ignores that close
            // and keeps the status ImAuth set.
            client = null
            c.close()
        }
    }

    override fun onPush(msg: JsonMsg) {
        when (msg.cid) {
            "kicked" -> {
                // This blocks reconnect until the next connect; onClosed leaves a KICKED status in
                // place.
                stopped = true
                ImAuth.kickedResponse(ImResponse(msg))
            }
            "ports" -> OnlineStatus.parseLoginPorts(ImResponse(msg))
            "msg.push" -> MessageReceiver.receive(listOf(IMMessage.getGson().fromJson(msg.data, IMMessage::class.java)))
            "team.private.join" -> {
                // The push data must be an object with code and account; appKey is optional.
                val d = msg.data!!.asJsonObject
                val listeners = ListenerManager.getInstance().typed(TeamPrivateListener::class.java)
                // The listeners are looked up on this thread and then called on the main thread.
                main.post { listeners.forEach { it.onResult(d["code"].asString, d["account"].asString, d["appKey"]?.asString) } }
            }
            else -> Logger2.instance.i("im push not handled: $msg")
        }
    }

    @Volatile
    private var lastPing = 0L

    /** Each server ping is a heartbeat: listeners get the seconds since the previous one. */
    override fun onPing() {
        val now = System.currentTimeMillis()
        // The first ping gives 0, and pings 30500 ms apart give 30, because the division drops the
        // fraction.
        val interval = if (lastPing == 0L) 0 else ((now - lastPing) / 1000).toInt()
        lastPing = now
        val listeners = ListenerManager.getInstance().typed(HeartBeatListener::class.java)
        main.post { listeners.forEach { it.beat(interval) } }
    }

    override fun onClosed(client: ImSocketClient) {
        // A close from a client that was replaced or already dropped is ignored.
        if (this.client !== client) return
        this.client = null
        executor.execute { client.close() }
        val status = ImStatus.getInstance().getStatus()
        // A kick's status survives the close, and any other status becomes DISCONNECT.
        if (status != StatusCode.KICKED) {
            ImStatus.getInstance().setStatus(StatusCode.DISCONNECT)
        }
        OnlineStatus.clearPortMap()
    }

    companion object {
        private val INSTANCE = ConnectManager()

        @JvmStatic
        fun getInstance(): ConnectManager = INSTANCE
    }
}
