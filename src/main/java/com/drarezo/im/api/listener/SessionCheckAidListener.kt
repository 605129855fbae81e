package com.drarezo.im.api.listener

/** Tells the IM client whether a service-account session is in service ("in aid") or withdrawn. */
interface SessionCheckAidListener : ImListener {
    fun inSNAid(sessionId: String): Boolean
}
