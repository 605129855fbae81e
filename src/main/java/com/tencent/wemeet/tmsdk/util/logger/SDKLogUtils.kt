/*
 * Picks a logger for the current process on every call and forwards the message lambda to it
 * unevaluated. In the main process, records go remote while the service host is connected, unless
 * the stack shows the call came from inside a remote call; otherwise they go to the file logger.
 * Other processes log directly once AppInitializer reports initialization and use the file logger
 * before that.
 */
package com.tencent.wemeet.tmsdk.util.logger

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.util.ProcessUtils

/**多进程下SDK日志输出统一口径*/
object SDKLogUtils {

    /**LOOPER_CHECK_DEPTH意思是先找到调用RemoteLogger的代码地方，判断他的上个执行代码是否是loop相关的类*/
    private const val LOOPER_CHECK_DEPTH = 5

    /**根据LOOPER_CHECK_DEPTH找到调用RemoteLogger栈*/
    private fun checkTraceInLopper(): Boolean {
        // A match at this fixed depth on the remote-task class or callRemote means RemoteLogger
        // would call callRemote again from within a remote call, so the file logger is used
        // instead.
        val stack = Thread.currentThread().stackTrace[LOOPER_CHECK_DEPTH]
        return stack.className.endsWith("RemoteTask") || stack.methodName.contains("callRemote")
    }

    /**当前进程对应的日志输出类*/
    private fun getCurrentLogger(): ISdkLogger {
        return if (ProcessUtils.isMainProcess(AppGlobals.application)) {
            if (shouldLogRemote()) RemoteLogger else SdkFileLogger
        } else {
            if (AppInitializer.isInitialized()) DirectionLogger else SdkFileLogger
        }
    }

    /**服务已连接且当前不在远程调用栈内时才走远程日志*/
    private fun shouldLogRemote(): Boolean {
        return WeMeetServiceHost.isConnected && !checkTraceInLopper()
    }

    /**是否在logcat打印Wemeet SDK日志，默认是打印*/
    var sdkLogcatEnable: Boolean
        set(value) {
            SdkFileLogger.sdkLogcatEnable = value
        }
        get() {
            return SdkFileLogger.sdkLogcatEnable
        }

    fun logDebug(message: () -> String = { "" }) {
        getCurrentLogger().debug(message)
    }

    fun logError(message: () -> String = { "" }) {
        getCurrentLogger().error(message)
    }

    fun logInfo(message: () -> String = { "" }) {
        getCurrentLogger().info(message)
    }

    fun logWarning(message: () -> String = { "" }) {
        getCurrentLogger().warning(message)
    }

    fun logError(e: Throwable, message: () -> String = { "" }) {
        getCurrentLogger().error(e, message)
    }
}
