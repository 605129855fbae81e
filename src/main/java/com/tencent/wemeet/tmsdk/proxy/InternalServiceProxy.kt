/*
 * Sends app-level requests to the other side as ServiceProxy calls tagged with numeric codes. It
 * also registers an InternalMessageHandler with SDKMessageCenter under id 0, the same id given to
 * the ServiceProxy constructor. logRemote sends nothing.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.api.InternalService
import com.tencent.wemeet.tmsdk.data.LogInfo
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.ipc.SyncCallException
import com.tencent.wemeet.tmsdk.messagecenter.InternalMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class InternalServiceProxy : ServiceProxy(0), InternalService {

    private val internalMessageHandler =
        InternalMessageHandler()

    init {
        SDKMessageCenter.setMessageHandler(0, internalMessageHandler)
    }

    override fun setApplicationStatus(state: Int) {
        callRemote(2, state)
    }

    override fun preloadSyncCall(): Boolean {
        // callRemoteSync(3) blocks, so it runs on the IO dispatcher inside a new MainScope and the
        // caller returns at once. The returned true does not show whether the sync call succeeded.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                try {
                    callRemoteSync(3)
                } catch (e: SyncCallException) {
                    SDKLogUtils.logWarning { "sync call fail code:${e.code} message:${e.msg}" }
                }
            }
        }
        return true
    }

    override fun logRemote(logInfo: LogInfo) {
        // Intentionally a no-op.
    }

    override fun handlePipActivityTask(state: Int, activityName: String) {
        callRemote(4, state, activityName)
    }
}
