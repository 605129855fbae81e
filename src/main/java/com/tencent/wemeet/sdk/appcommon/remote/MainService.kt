/*
 * A bound service in the main process through which other processes register. A client binds and
 * gets the SetAndLoadService stub. It registers a ClientToken so its death is watched, and a
 * RemoteProcessCallback keyed by its process type, which is matched by pid and passed to
 * MainServiceController. setMainService hands the shared service and view-model servers back once
 * app common state has loaded.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteCallbackList
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainService : BaseCommService() {
    private var remoteCallback : RemoteProcessCallback? = null
    /**
     * Maps process type to the pid that last registered a callback for it; a new registration for
     * the same type overwrites the entry.
     */
    private var processPids : MutableMap<Int, Int> = mutableMapOf()

    /**
     * Holds every registered callback with a Bundle cookie that carries the registrant's pid;
     * getRemoteCallback matches callbacks to process types through this cookie.
     */
    private val remoteCallbacks = RemoteCallbackList<RemoteProcessCallback>()
    //for Binder

    private val loadService = object : SetAndLoadService.Stub() {
        override fun registerClientToken(processState: Int, token: ClientToken) {
            val callingPid = Binder.getCallingPid()
            val binder = token.asBinder()
            // The recipient keeps the binder so it can unlink itself once the client process dies.
            binder.linkToDeath(ClientDeathRecipient(processState, callingPid, binder), 0)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "MainService: the other process death is registered, pid is $callingPid", null, "unknown_file", "unknown_method", 0)
        }

        override fun setMainService(mainService: LoadMainService?) {

            //wait the app common init
            GlobalScope.launch(Dispatchers.Unconfined) {
                // Suspends until app common has loaded, so the servers are handed out only after
                // that. Under Unconfined, the code after resuming runs on whichever thread resumed
                // it.
                AppCommonStates.awaitLoaded()
                try {
                    mainService?.setServiceInterface(ServiceServer)
                    mainService?.setViewModelInterface(ViewModelServer)
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MainService: All service settled time: ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
                } catch (e: android.os.RemoteException) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "error occurred when setMainService", e, "unknown_file", "unknown_method", 0)
                }
            }
        }

        override fun registerRemoteCallbacks(processState: Int, callback: RemoteProcessCallback?) {
            val callingPid = Binder.getCallingPid()
            remoteCallbacks.register(callback, Bundle().apply {
                putInt("pid", callingPid)
            })
            // Recorded before the lookup below, which matches cookie pids against this entry.
            processPids[processState] = callingPid

            getRemoteCallback(processState)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "MainService: the remote callback is ${callback}, time: ${System.currentTimeMillis()}", null, "unknown_file", "unknown_method", 0)
        }

        override fun unregisterRemoteCallbacks(processState: Int, callback: RemoteProcessCallback?) {
            remoteCallbacks.unregister(callback)
            MainServiceController.removeRemoteCallback(processState)
            remoteCallback = null
        }

    }

    private fun getRemoteCallback(processState: Int) {

        // beginBroadcast must be paired with finishBroadcast, so finishBroadcast runs even when
        // cnt is 0 or no cookie matches.
        val cnt = remoteCallbacks.beginBroadcast()
        if (cnt > 0) {
            for (index in 0 until cnt) {
                val cookie = remoteCallbacks.getBroadcastCookie(index)
                if(cookie !is Bundle) {
                    logDebug("The cookie should be a Bundle instance")
                } else {
                    val pid = cookie.getInt("pid")

                    // Example: a web client with pid 4321 registers as type Web; the entry whose
                    // cookie holds 4321 goes to the controller, and the scan stops.
                    if (pid == processPids[processState]) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "MainService: processPid is ${processPids[processState]}", null, "unknown_file", "unknown_method", 0)
                        val itemSearch = remoteCallbacks.getBroadcastItem(index)
                        MainServiceController.setRemoteCallback(processState,itemSearch)
                        break
                    }
                }
            }
        }
        remoteCallbacks.finishBroadcast()

    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //do nothing
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Every binding receives the same stub, so all clients share one pid map and one callback
        // list.
        return loadService.asBinder()
    }

    inner class ClientDeathRecipient(var processType: Int, var pid: Int, var binder: IBinder): IBinder.DeathRecipient {

        override fun binderDied() {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "MainService: the client process is dead, rebind", null, "unknown_file", "unknown_method", 0)
            // The dead client's callback is removed after unlinking so that the controller stops
            // calling into it. The bind flag is then cleared, which also makes
            // IPCQueueProcessingCenter drop its queue.
            binder.unlinkToDeath(this, 0)
            MainServiceController.removeRemoteCallback(processType)
            //rebind webprocess
            RemoteManager.CROSS_PROCESS_BIND_CONDITION = false

        }

    }

}
