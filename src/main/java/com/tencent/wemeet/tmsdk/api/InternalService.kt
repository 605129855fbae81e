/*
 * Declares internal hooks for remote logging, a synchronous preload check, application state, and
 * picture-in-picture activity tasks.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.data.LogInfo

interface InternalService {
    fun logRemote(logInfo: LogInfo)
    fun preloadSyncCall(): Boolean
    fun setApplicationStatus(state: Int)
    fun handlePipActivityTask(state: Int, activityName: String): Unit
}
