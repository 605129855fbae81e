package com.drarezo.im.api.manager

import com.drarezo.im.api.type.SidType
import im.sdk.core.helper.ImSidDelimiter

/**
 * Session ids: a p2p session joins the two accounts, sorted, with the sid delimiter, so both ends
 * compute the same sid.
 */
class ChatSessionManager private constructor() {

    fun getChatSid(a: String, b: String): String {
        val pair = listOf(a, b).sorted()
        return pair[0] + ImSidDelimiter.getSidDelimiter() + pair[1]
    }

    fun isP2pSid(sid: String?): Boolean = sid?.contains(ImSidDelimiter.getSidDelimiter()) == true

    /** The file transfer assistant: a p2p sid whose two accounts are the same. */
    fun isFileTransfer(sid: String?): Boolean {
        if (!isP2pSid(sid)) return false
        val parts = sid!!.removePrefix(ImSidDelimiter.getMiXinDelimiter()).split(ImSidDelimiter.getSidDelimiter())
        return parts.size == 2 && parts[0] == parts[1]
    }

    fun isGroupChat(sid: String?): Boolean = getType(sid) == SidType.GROUPCHAT

    /** The other account of a p2p sid (the first one that is not [self]), null for other sids. */
    fun getToId(sid: String?, self: String?): String? {
        if (!isP2pSid(sid)) return null
        val parts = sid!!.removePrefix(ImSidDelimiter.getMiXinDelimiter()).split(ImSidDelimiter.getSidDelimiter())
        return parts.firstOrNull { it != self } ?: parts[0]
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

        @JvmStatic
        fun getSidManager(): ChatSessionManager = INSTANCE
    }
}
