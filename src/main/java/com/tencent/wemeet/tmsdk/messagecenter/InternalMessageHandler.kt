/*
 * Passes activity lifecycle states from the child process on to ApplicationLifeCycleManager.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle

import com.tencent.wemeet.tmsdk.impl.ApplicationLifeCycleManager
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils

class InternalMessageHandler : MessageHandler {
    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        SDKLogUtils.logDebug { "internal message action:${action} errorCode:${errorCode} msg:${msg} result:${result}" }
        if (action == 0x00000001 && result != null) {
            // A bundle without "state" yields 0. The state is dropped while the manager instance
            // is null.
            val state = result.getInt("state")
            ApplicationLifeCycleManager.instance?.handleChildProcessActivityLifeCycle(state)
        }
    }
}
