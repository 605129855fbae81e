/*
 * Keeps the other non-mobile login ports, keyed by host, along with the session details from the
 * last login reply. parseLoginResponse clears the port set and refills it from the login reply,
 * and parseLoginPorts then applies later online and offline changes on top. Both go through
 * updatePorts, which tells every OnlineStatusListener whether any port remains.
 */
package app.bralalin

import com.drarezo.im.api.model.ImSession
import com.drarezo.im.core.LocalConfig
import com.drarezo.im.core.Logger2
import com.drarezo.im.api.manager.MuteDecorator
import com.drarezo.im.api.utils.GsonHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.drarezo.im.api.listener.OnlineStatusListener
import com.drarezo.im.api.utils.ImTextUtils
import com.drarezo.im.network.ImResponse

/**
 * 负责im相关的在ON和OFF的状态控制
 */
class OnlineStatus {

    companion object {
        /**
         * Pc正在登录
         */
        const val STATE_LOGIN = 0

        /**
         * Pc正在登出
         */
        const val STATE_LOGOUT = 1

        /**
         * 当前IM连接通道的相关信息
         */
        private var session: ImSession? = null

        /**
         * 在线的非移动端端口信息,key为host
         */
        private var portMap: MutableMap<String, String> = mutableMapOf()

        /**
         * 是否在线
         */
        @JvmStatic
        fun isOnline(): Boolean {
            // Returns true once a single non-Android, non-iOS port is recorded; the mobile OS
            // filter runs only when ports are added.
            return portMap.keys.isNotEmpty()
        }

        /**
         * 获取当前IM连接通道的相关信息
         */
        @JvmStatic
        fun currentSession(): ImSession? {
            return session
        }

        /**
         * 更新端口状态,android和ios端口不记录
         *
         *  state 端口的状态 0在线、1离线
         *  host 设备的唯一识别码ID
         *  os 设备的类型
         */
        private fun updatePorts(state: Int, portArray: JsonArray) {
            // A bad entry throws out of the loop, so earlier entries stay applied and later ones
            // are skipped, but the listeners below are still notified.
            try {
                portArray.forEach {
                    val host = GsonHelper.getString(it.asJsonObject, "host")
                    when (state) {
                        // Logout removes the host whatever its os; a state other than 0 or 1
                        // changes nothing but still notifies listeners.
                        STATE_LOGOUT -> {
                            portMap.remove(host)
                        }
                        STATE_LOGIN -> {
                            when (GsonHelper.getString(it.asJsonObject, "os").toLowerCase()) {
                                "android", "ios" -> {
                                    //Android或者IOS在线的情况不管
                                }
                                else -> {
                                    // The value is the port's raw JSON text, and a repeated host
                                    // overwrites its earlier entry.
                                    portMap[host] = it.toString()
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.instance.e(e)
            }

            //发送在线状态变化回调

            ListenerManager.getInstance().getListeners(OnlineStatusListener::class.java).toObservable().subscribe { t ->
                (t as OnlineStatusListener).pcChange(isOnline())
            }

        }

        /**
         * 解析登录应答
         */
        @JvmStatic
        fun parseLoginResponse(response: ImResponse) {
            try {
                // Clearing first makes the login reply the whole port set, so any host not listed
                // in it is dropped.
                clearPortMap()
                if (response.data != null) {
                    // 解析loginPorts
                    GsonHelper.getJsonArray(response.data, "loginPorts")?.let {
                        updatePorts(STATE_LOGIN, it)
                    }
                    val loginRes = GsonHelper.getJsonObject(response.data, "loginRes")
                    loginRes?.let {
                        // Without loginRes.details, the previous session is kept.
                        GsonHelper.getJsonObject(it, "details")?.let {
                            session = Gson().fromJson(it, ImSession::class.java)
                        }
                    }

                    val lastSessionSq = LocalConfig.instance.getLocal("lastSessionSq")
                    if (!ImTextUtils.isEmpty(lastSessionSq)) {
                        // The queried timestamp is divided by 1000 and saved only if it is larger,
                        // so lastSessionSq never moves back. A stored 500 and a query of 600000
                        // give 600, which is saved. A non-numeric stored value counts as 0.
                        val lastSessionTimestamp : Long = MuteDecorator.instance.queryLastSessionTimestamp() / 1000
                        if (lastSessionTimestamp > (lastSessionSq.toLongOrNull() ?: 0)){
                            LocalConfig.instance.saveLocal("lastSessionSq",lastSessionTimestamp.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.instance.e("parseLoginResponse error pase response!")
            }
        }

        /**
         * 解析端口在线状态变化
         */
        @JvmStatic
        fun parseLoginPorts(response: ImResponse) {
            try {
                if (response.data != null) {
                    // This does not clear the map, so each push only adds or removes the hosts it
                    // lists.
                    val state = GsonHelper.getInt(response.data, "state")
                    val loginPorts = GsonHelper.getJsonArray(response.data, "loginPorts")
                    loginPorts?.let {
                        updatePorts(state, it)
                    }
                }
            } catch (e: Exception) {
                Logger2.instance.e("parseLoginResponse error parse response!")
            }
        }

        /**
         * 重置port数据
         */
        @JvmStatic
        fun clearPortMap() {
            portMap.clear()
        }

    }

}
