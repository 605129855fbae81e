package com.drarezo.im.api.manager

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

    companion object {
        private val INSTANCE = ChatSessionManager()

        @JvmStatic
        fun getInstance(): ChatSessionManager = INSTANCE
    }
}
