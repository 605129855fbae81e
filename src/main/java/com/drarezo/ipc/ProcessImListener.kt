/*
 * Team listener that forwards member-added, member-removed, member-left and team-dismissed events
 * to a wrapped IPC listener. When no listener was given, it drops them. As an IpcImListener.Stub,
 * it can itself be passed across processes. Its id comes from the wrapped listener, or else from a
 * fixed time stamp.
 */
package com.drarezo.ipc

import com.drarezo.im.api.listener.TeamListener
import com.drarezo.im.api.listener.TeamManagerListener
import com.drarezo.plugin.IpcImListener

open class ProcessImListener : IpcImListener.Stub, TeamManagerListener, TeamListener {

    /**
     * Computed once on first read, so the fallback id stays stable for this instance.
     */
    private val idLazy: Lazy<Long> = lazy { System.currentTimeMillis() }

    private var ipcListener: IpcImListener? = null

    @Suppress("unused")
    constructor(ipcImListener: IpcImListener): super() {
        this.ipcListener = ipcImListener
    }

    /**
     * Here ipcListener stays null, so events are ignored and id() falls back to the time stamp.
     */
    constructor(): super()

    override fun add(
        teamId: String?,
        from: String?,
        uids: Array<String>?,
        appkeys: Array<String>?,
        nickNames: Array<String>?
    ) {
        this.ipcListener?.add(teamId, from, uids, appkeys, nickNames)
    }

    override fun dismissed(from: String?, appkey: String?, teamId: String?, teamName: String?) {
        this.ipcListener?.dismissed(from, appkey, teamId, teamName)
    }

    override fun memberLeaved(
        from: String?,
        teamId: String?,
        teamName: String?,
        fApp: String?,
        nickName: String?
    ) {
        this.ipcListener?.memberLeaved(from, teamId, teamName, fApp, nickName)
    }

    override fun remove(
        teamId: String?,
        from: String?,
        uids: Array<String>?,
        appkeys: Array<String>?,
        nickNames: Array<String>?
    ) {
       this.ipcListener?.remove(teamId, from, uids, appkeys, nickNames)
    }

    override fun id(): Long {
        return this.ipcListener?.id() ?: timeBasedId()
    }

    /**
     * 当ipcListener为null时，返回首次调用时的时间戳作为id
     */
    private fun timeBasedId() = idLazy.value

}
