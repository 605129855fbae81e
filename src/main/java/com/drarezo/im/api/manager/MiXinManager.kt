/*
 * Declares a manager interface for per-message remaining time and read handling. get() returns the
 * implementation registered with MIMClient.getManager.
 */
package com.drarezo.im.api.manager

import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMMessage

interface MiXinManager {
    companion object {
        @JvmStatic
        fun get(): MiXinManager = MIMClient.getManager(MiXinManager::class.java)
    }

    fun remainingTime(message: IMMessage): Int

    fun removeInvalid()

    fun read(message: IMMessage)

    fun handleReadResponse(notice: IMMessage)
}
