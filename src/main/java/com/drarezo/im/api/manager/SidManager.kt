package com.drarezo.im.api.manager

/**
 * What a chat screen asks of a session id, obtained through MIMClient (ChatSessionManager).
 */
interface SidManager {

    /** The other account of a p2p sid. */
    fun getToId(sid: String?, delimiter: String?): String?

    /** The appkey of the other end of the session (its own domain or another one). */
    fun getCrossDomainAppkey(sid: String?): String?
}
