/*
 * Declares a manager interface for per-message time and read handling. get() returns the
 * implementation registered with MIMClient.getManager.
 */
package com.drarezo.im.api.manager

import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMMessage

interface BralaLinManager {
    companion object {
        @JvmStatic
        fun get(): BralaLinManager = MIMClient.getManager(BralaLinManager::class.java)
    }

    fun remainingTime(mid: String): Int

    fun removeInvalid()

    fun read(message: IMMessage)

    fun notifyScreenshot(sid: String, toId: String)

    fun handleReadResponse(notice: IMMessage)
}
