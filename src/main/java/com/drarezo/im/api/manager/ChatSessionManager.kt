package com.drarezo.im.api.manager

import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.type.SidType
import im.sdk.core.helper.ImSidDelimiter

/**
 * Session ids: a p2p session joins the two accounts, sorted, with the sid delimiter, so both ends
 * compute the same sid.
 */
class ChatSessionManager private constructor() : SidManager {

    fun getChatSid(a: String, b: String): String {
        val pair = listOf(a, b).sorted()
        return pair[0] + ImSidDelimiter.getSidDelimiter() + pair[1]
    }

    /** A secret chat's sid: the p2p sid of the two accounts behind the secret-chat prefix. */
    fun getMiXinChatSid(a: String, b: String): String = ImSidDelimiter.getMiXinDelimiter() + getChatSid(a, b)

    /**
     * The sid of a chat with a user of [otherAppKey] as seen from [myAppKey]: a p2p sid already
     * joins both accounts, and the other end's appkey travels with the chat (V5ChatActivity's
     * appkey, the session's), so the sid stays as it is.
     */
    fun createUniqueSid(sid: String, myAppKey: String?, otherAppKey: String?): String = sid

    fun isP2pSid(sid: String?): Boolean = sid?.contains(ImSidDelimiter.getSidDelimiter()) == true

    /** The file transfer assistant: a p2p sid whose two accounts are the same. */
    fun isFileTransfer(sid: String?): Boolean {
        if (!isP2pSid(sid)) return false
        val parts = sid!!.removePrefix(ImSidDelimiter.getMiXinDelimiter()).split(ImSidDelimiter.getSidDelimiter())
        return parts.size == 2 && parts[0] == parts[1]
    }

    fun isGroupChat(sid: String?): Boolean = getType(sid) == SidType.GROUPCHAT

    /**
     * The other account of a p2p sid (the first one that is not the current user), null for other
     * sids. The sid is split at the IM sid delimiter, or at [delimiter] when it lacks that one.
     */
    override fun getToId(sid: String?, delimiter: String?): String? {
        if (sid.isNullOrEmpty()) return null
        val bare = sid.removePrefix(ImSidDelimiter.getMiXinDelimiter())
        val split = if (bare.contains(ImSidDelimiter.getSidDelimiter()) || delimiter.isNullOrEmpty()) ImSidDelimiter.getSidDelimiter() else delimiter
        if (!bare.contains(split)) return null
        val parts = bare.split(split)
        return parts.firstOrNull { it != MIMClient.getUsername() } ?: parts[0]
    }

    /**
     * The other end's appkey: the one the session keeps, else the one of the newest message
     * received in it, else the current user's.
     */
    override fun getCrossDomainAppkey(sid: String?): String? {
        MuteDecorator.get().query(sid)?.appkey?.takeIf { it.isNotEmpty() }?.let { return it }
        val received = MessageDao.get().query(sid, Long.MAX_VALUE, 0).firstOrNull { !it.isSender && !it.app_key.isNullOrEmpty() }
        return received?.app_key ?: MIMClient.getAppKey()
    }

    /** What the sid stands for; null for no sid. */
    fun getType(sid: String?): SidType? {
        if (sid.isNullOrEmpty()) return null
        return when {
            sid == SN_AID -> SidType.SN_AID
            sid == GROUP_AID -> SidType.GROUP_AID
            sid == MIXIN_AID -> SidType.MIXIN_AID
            sid == GROUP_NOTICE -> SidType.GROUP_NOTICE
            sid.startsWith(SERVICE_NO_PREFIX) -> SidType.SERVICE_NO
            isFileTransfer(sid) -> SidType.FILE_TRANSFER
            isP2pSid(sid) -> SidType.CONTACT
            else -> SidType.GROUPCHAT
        }
    }

    companion object {
        const val SN_AID = "sn_aid"
        const val GROUP_AID = "group_aid"
        const val MIXIN_AID = "mixin_aid"
        const val GROUP_NOTICE = "group_notice"
        const val SERVICE_NO_PREFIX = "service_no_"

        private val INSTANCE = ChatSessionManager()

        @JvmStatic
        fun getInstance(): ChatSessionManager = INSTANCE

        @JvmStatic
        fun get(): ChatSessionManager = INSTANCE

        /** The session ids' manager (this one), as the watermark and net disk ask for it. */
        @JvmStatic
        fun getSidManager(): ChatSessionManager = INSTANCE

    }
}
