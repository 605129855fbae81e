/*
 * Startup task that asks RemoteManager to start the web process and logs the result. Any Exception
 * is caught and only its message is logged, so it does not propagate out of run(). LaunchManager
 * places it in the after-startup project.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.appcommon.remote.RemoteManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.wmlaunch.Task

/**
 * app启动会预加载会控web进程，
 */
class LaunchWebTask(name: String = "LaunchWebTask") : Task(name) {
    override fun run() {
        try {
            logInfo("launchWebTask: bind web service")
            RemoteManager.startWebProcess()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "pre load web service: PreloadWebProcessService", null, "unknown_file", "unknown_method", 0)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "pre load web service error:${e.message}", null, "unknown_file", "unknown_method", 0)
        }
    }
}
