package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The web process's callback in the main process: what the main process asks the web process to
 * do arrives here, off the main thread, and runs on the web process's main thread.
 */
object WebServiceCallback : RemoteProcessCallback.Stub() {

    @Volatile
    private var remoteControlStack: IRemoteActivityStackManager? = null

    fun setRemoteControlStack(stack: IRemoteActivityStackManager) {
        remoteControlStack = stack
    }

    override fun handleActionOnTime(action: Int, params: Bundle?, result: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "web action $action, params = $params", null, "unknown_file", "unknown_method", 0)
    }

    override fun handleAcvitivityStack(params: Bundle?) {
        params ?: return
        AppGlobals.runOnMainThread {
            remoteControlStack?.remoteSyncStack(params)
        }
    }
}
