/*
 * Task that, when run, asks RemoteManager to establish the cross-process connection and does
 * nothing else.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.appcommon.remote.RemoteManager
import com.tencent.wemeet.sdk.wmlaunch.Task

class ConnectWithMainTask(name: String = "ConnectWithMainTask") : Task(name) {
    override fun run() {
        RemoteManager.establishCrossProcessConnection()
    }
}
