package com.tencent.wemeet.sdk.appcommon.remote

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The web process's connection to the main process: binds [MainService], registers this
 * process's token and callback, and receives the main process's service and view model
 * interfaces. Until they arrive [CROSS_PROCESS_BIND_CONDITION] is false and service calls queue.
 */
object RemoteManager : BaseCommClient(), ICommClient {

    private const val CONNECT_TIMEOUT_MS = 10_000L

    @Volatile
    @JvmField
    var CROSS_PROCESS_BIND_CONDITION = false

    @Volatile
    private var serviceInterface: ServiceInterface? = null

    @Volatile
    private var viewModelInterface: ViewModelInterface? = null

    @Volatile
    private var ready = CompletableDeferred<Unit>()

    private val clientToken = object : ClientToken.Stub() {}

    private val loadMainService = object : LoadMainService.Stub() {
        override fun setServiceInterface(service: ServiceInterface?) {
            serviceInterface = service
            onInterfacesChanged()
        }

        override fun setViewModelInterface(viewModel: ViewModelInterface?) {
            viewModelInterface = viewModel
            onInterfacesChanged()
        }
    }

    private fun onInterfacesChanged() {
        if (serviceInterface == null || viewModelInterface == null) return
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager: main process interfaces settled", null, "unknown_file", "unknown_method", 0)
        CROSS_PROCESS_BIND_CONDITION = true
        ready.complete(Unit)
        IPCQueueProcessingCenter.processNextMessage()
    }

    /** Main process: starts the web process. */
    fun startWebProcess() {
        MainServiceController.startOtherProcess(ProcessType.Web)
    }

    /** Web process: connects to the main process. */
    fun establishCrossProcessConnection() {
        bindService()
    }

    override fun bindService() {
        val context = AppGlobals.application
        context.bindService(Intent(context, MainService::class.java), serviceConnection, bindAutoCreate)
    }

    override fun onConnected(name: ComponentName?, service: IBinder) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager: connected to $name", null, "unknown_file", "unknown_method", 0)
        val loader = SetAndLoadService.Stub.asInterface(service)
        try {
            service.linkToDeath(deathRecipient, 0)
            loader.registerClientToken(ProcessType.Web, clientToken)
            loader.registerRemoteCallbacks(ProcessType.Web, WebServiceCallback)
            loader.setMainService(loadMainService)
        } catch (e: RemoteException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager: connect failed", e, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onDisconnected(name: ComponentName?) {
        reset()
    }

    override fun onBinderDead(deathRecipient: IBinder.DeathRecipient) {
        reset()
    }

    private fun reset() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager: main process gone", null, "unknown_file", "unknown_method", 0)
        CROSS_PROCESS_BIND_CONDITION = false
        serviceInterface = null
        viewModelInterface = null
        ready = CompletableDeferred()
    }

    private suspend fun awaitReady(): Boolean =
        CROSS_PROCESS_BIND_CONDITION || withTimeoutOrNull(CONNECT_TIMEOUT_MS) { ready.await() } != null

    /** The main process's view model interface, once connected (null after a timeout). */
    override suspend fun getViewModelClient(): ViewModelInterface? =
        if (awaitReady()) viewModelInterface else null

    /** A client of the main process's service [serviceType], once connected (null after a timeout). */
    override suspend fun getServiceClient(serviceType: Int): ServiceClient? =
        if (awaitReady()) serviceInterface?.let { ServiceClient(serviceType, it) } else null

    /** Main process: asks the web process to sync its activity stack. */
    fun handleWebActivityStack(params: Bundle) {
        MainServiceController.handleAction(6, params, null)
    }

    /** The current service client without waiting; null while not connected. */
    internal fun serviceClientNow(serviceType: Int): ServiceClient? =
        serviceInterface?.takeIf { CROSS_PROCESS_BIND_CONDITION }?.let { ServiceClient(serviceType, it) }
}
