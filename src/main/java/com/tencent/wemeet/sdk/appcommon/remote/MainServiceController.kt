/*
 * A main-process controller that forwards actions to the web process through the
 * RemoteProcessCallback that MainService registers for each process type. handleAction routes one
 * action to the activity-stack call and all others to handleActionOnTime. Both go through
 * callRemoteSafely, which logs a RemoteException and returns null. If no Web callback is
 * registered, actions are dropped without error.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@SuppressLint("StaticFieldLeak")
object MainServiceController : ICommunicateController {
    private val context = AppGlobals.application

    /**
     * Keyed by ProcessType and holding at most one callback per type; a later registration
     * replaces the earlier one.
     */
    private val remoteCallbackMap = mutableMapOf<Int, RemoteProcessCallback>()

    /**
     * The message is a lambda, so the log text is built only when a call fails.
     */
    private inline fun <T> callRemoteSafely(message: () -> String, f: () -> T): T? =
        try {
            f()
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, message(), e, "unknown_file", "unknown_method", 0)
            null
        }

    private inline fun handleWebAction(action: Int, params: Bundle?, result: Bundle?) =
        callRemoteSafely({ "handleWebAction $action with params $params error:" }) {
            // Returns null both when the remote call fails and when no Web callback is registered.
            remoteCallbackMap[ProcessType.Web]?.handleActionOnTime(action, params, result)
        }

    private inline fun handleWebActivityStack(params: Bundle?) =
        callRemoteSafely({ "handleWebActivityStack with params $params error:" }) {
            remoteCallbackMap[ProcessType.Web]?.handleAcvitivityStack(params)
        }
    private fun startWebProcess() {
        // startService on WebStartupService is the only way this controller launches another
        // process.
        context.startService(Intent(context, WebStartupService::class.java))
    }


    override fun startOtherProcess(processType: Int) {
        if(processType == ProcessType.Web){
            startWebProcess()
        }
    }

    override fun bindToService() {
    }

    override fun handleAction(action: Int, params: Bundle?, result: Bundle?) {
        // action 6 carries the web activity stack
        if(action == 6){
            handleWebActivityStack(params)
        } else {
            handleWebAction(action, params, result)
        }

    }

    fun removeRemoteCallback(processType: Int) {
        // Called when a client unregisters or dies, so later actions for that type find no
        // callback.
        remoteCallbackMap.remove(processType)
    }

    fun setRemoteCallback(processType: Int, callback: RemoteProcessCallback) {

        remoteCallbackMap[processType] = callback
        LoggerHolder.log(6, LogTag.DEFAULT.name, "MainServiceController ${remoteCallbackMap}", null, "unknown_file", "unknown_method", 0)

    }

}
