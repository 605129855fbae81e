/*
 * Runs the client side of a link to WeMeetService in another process: it starts and binds the
 * service, keeps the binder in remoteService and forwards calls over it. Asynchronous calls become
 * RemoteTask runnables posted to one background handler thread. Calls made while neither connected
 * nor given InitParams are parked in taskQueue and drained once initWithParams completes the
 * handshake. The handshake needs both the binder from onServiceConnected and the params from
 * initialize, in either order; whichever arrives second triggers it, and waitForInit records that
 * the binder came first. When the binder is lost, the service is stopped, its process killed and
 * SDK state reset, and the daemon may restart it.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.api.InternalService
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.impl.ServiceFactory
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter
import com.tencent.wemeet.tmsdk.proxy.CommonServiceProxy
import com.tencent.wemeet.tmsdk.util.HandlerThreadEx
import com.tencent.wemeet.tmsdk.util.TMState
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger

import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

object WeMeetServiceHost : ServiceConnection, IServiceHostActionHandler {

    /**
     * Used only to post the delayed, binder-less onServiceConnected call after both bind attempts
     * fail.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Read from the invoker thread, IO threads and binder callbacks; null means no live binder,
     * and remoteService() then tries to bring the service up.
     */
    @Volatile
    var remoteService: IWemeetService? = null

    private var initParams: InitParams? = null

    /**
     * True once a pinged binder is held but no InitParams have arrived, so initialize knows to run
     * the handshake itself.
     */
    var waitForInit = false
        private set

    /**
     * Longest wait, in milliseconds (20 s), that one retry round in remoteService() blocks on
     * serviceReadyCondition.
     */
    const val BIND_WAIT_TIME_INTERVAL = 20 * 1000

    /**
     * onServiceConnected signals this condition in its finally block, even on failure, so threads
     * waiting in remoteService() wake and recheck remoteService.
     */
    private val serviceLock = ReentrantLock()
    private val serviceReadyCondition: Condition =
        serviceLock.newCondition()

    /**
     * Set only after initWithParams finishes the handshake; callRemoteSync refuses to run until
     * then.
     */
    @Volatile
    var isConnected = false
        private set
    /**
     * Set after a successful bind and cleared on connect or teardown, so startAndBindService does
     * not start a second bind while one is pending.
     */
    private var isServiceConnecting = false

    /**
     * Binds by explicit component inside this application and returns false only when both
     * attempts fail.
     */
    private fun bindService(): Boolean {
        val intent = Intent()
        intent.component = ComponentName(
            AppGlobals.application,
            WeMeetService::class.java.name
        )
        if (!AppGlobals.application.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            SDKLogUtils.logInfo { "bindService failed, retry!!" }
            // retry 1 time
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
            }
            if (!AppGlobals.application.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                return false
            }
        }
        return true
    }

    /**
     * The invoke result is discarded, and if remoteService() still yields null the task silently
     * does nothing.
     */
    class RemoteTask(val type: Int, val cmd: Int, private val args: Bundle? = null) :
        Runnable {
        override fun run() {
            try {
                remoteService()?.run {
                    invoke(type, cmd, args)
                }
            } catch (e: DeadObjectException) {
                // A dead binder tears the connection down, so the next call goes back through the
                // restart path in remoteService().
                stopAndUnbindService()
                SDKLogUtils.logError(e)
            } catch (e: RemoteException) {
                SDKLogUtils.logError(e)
            }
        }
    }

    /**
     * All asynchronous tasks run one at a time on this thread in post order, so a task blocked
     * inside remoteService() holds back every task behind it.
     */
    private val requestCenter = HandlerThreadEx("Wemeet.Service.Invoker", true, 0)

    private fun callInBackground(runnable: RemoteTask) {
        requestCenter.handler.post(runnable)
    }

    private val taskQueue = ConcurrentLinkedDeque<RemoteTask>()

    /**
     * Stays Int.MIN_VALUE until the handshake returns the service's pid, which stopService later
     * passes to killProcess.
     */
    @Volatile
    private var servicePid = Int.MIN_VALUE

    /**
     * Does nothing without a binder. isConnected is set before the queue is drained, so callRemote
     * calls made from then on post directly instead of queueing.
     */
    private fun initWithParams() {
        remoteService?.also {
            val initParamsBundle = Bundle()
            SDKLogUtils.logDebug { "initParams:$initParams" }
            initParamsBundle.putParcelable(
                "ipc.client.info",
                initParams
            )
            servicePid = it.initWithParams(initParamsBundle)
            it.setRemoteCallback(SDKMessageCenter)
            SDKLogUtils.logInfo { "servicePid:$servicePid" }
            SDKLogUtils.logInfo { "onServiceConnected got a binder" }
            isConnected = true
            SdkFileLogger.stopLogFile()
            // Each parked task is removed as soon as it is posted, so none is sent twice.
            val iterator: MutableIterator<RemoteTask> = taskQueue.iterator()
            while (iterator.hasNext()) {
                callInBackground(iterator.next())
                iterator.remove()
            }
            waitForInit = false
            (ServiceFactory.getService(0) as InternalService).preloadSyncCall()
        }
    }

    /**
     * Called from every stopService, so each teardown pushes one message through the common
     * service handler before TMState is cleared.
     */
    private fun resetState() {
        TMSDK.getCommonService().let {
            (it as CommonServiceProxy).commonMessageHandler.handleMessage(
                4, -1020, " child process die ", null
            )
        }
        TMState.reset()
    }

    /**
     * Fails with SyncCallException. Because R is erased, a wrong R does not fail here but as a
     * ClassCastException where the caller uses the value.
     */
    @Throws(SyncCallException::class)
    fun <R> callRemoteSync(
        serviceType: Int,
        cmd: Int,
        params: Bundle?
    ): R {
        return runBlocking {
            // The call runs on an IO thread so the 50 ms wait below can expire while the binder
            // call blocks. A null from that wait only means the 50 ms timeout expired, since every
            // other path returns a value or throws; it becomes a -1014 error below.
            val call = CoroutineScope(Dispatchers.IO).async {
                if (!isConnected)
                    throw SyncCallException(
                        -1013,
                        "should't called before initialized, may block the thread"
                    )
                val r: Bundle? = try {
                    remoteService?.invokeSync(serviceType, cmd, params)
                } catch (e: DeadObjectException) {
                    throw SyncCallException(
                        -1014,
                        "remote dead"
                    )
                } catch (e: RemoteException) {
                    throw SyncCallException(
                        -1014,
                        "remote exception:" + e.message
                    )
                }
                // A null bundle means there was no binder to call.
                r ?: throw SyncCallException(
                    -1013,
                    "should't called before initialized, may block the thread"
                )
                // A reply without a code counts as error -1005; only 0 is success.
                val code = r.getInt("code", -1005)
                if (code != 0) {
                    throw SyncCallException(
                        code,
                        r.getString("msg", "")
                    )
                }
                // A missing or null "result" entry is reported as -1005.
                @Suppress("UNCHECKED_CAST")
                r.get("result") as R
                    ?: throw SyncCallException(
                        -1005,
                        "unknown error"
                    )
            }
            // The async job lives in its own scope, not under runBlocking, so on timeout the
            // binder call keeps running in the background and its result is dropped.
            withTimeoutOrNull(50) { call.await() }
                ?: throw SyncCallException(
                    -1014,
                    "sync call timeout, avoid block the thread"
                )
        }
    }

    /**
     * Before initialize and before connecting, the task is queued. After initialize but before
     * connecting, it is posted anyway, and the invoker thread then waits inside remoteService().
     */
    fun callRemote(serviceType: Int, cmd: Int, params: Bundle?) {
        if (isConnected || initParams != null) {
            callInBackground(RemoteTask(serviceType, cmd, params))
        } else {
            // Duplicates are only logged; the new task is still queued.
            for (task in taskQueue) {
                if (task.type == serviceType && cmd == task.cmd) {
                    SDKLogUtils.logWarning {
                        "same task for serviceType:$serviceType cmd:$cmd"
                    }
                }
            }
            SDKLogUtils.logDebug { "push task into taskQueue" }
            // add appends at the tail, and draining walks from the head, so queued tasks run in
            // issue order.
            taskQueue.add(RemoteTask(serviceType, cmd, params))
        }
    }

    private val deamon = WeMeetServiceDeamon(this);

    /**
     * If the binder is already here, the handshake runs at once; a failure tears the service down.
     */
    fun initialize(initParams: InitParams) {
        this.initParams = initParams
        if (waitForInit) {
            try {
                initWithParams()
            } catch (e: Exception) {
                SDKLogUtils.logError(e)
                stopAndUnbindService()
            }
        }
    }

    /**
     * Synchronized with start and teardown. A null binder comes from the delayed call after bind
     * failure: asInterface(null) yields null, the block is skipped and waiters are still woken,
     * only to find no service.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        synchronized(this) {
            try {
                SDKLogUtils.logDebug { "onServiceConnected, service=$service" }
                if (isServiceConnecting) isServiceConnecting = false
                remoteService = IWemeetService.Stub.asInterface(service)
                remoteService?.run {
                    // A binder that cannot answer ping is treated as unusable and the service is
                    // torn down.
                    if (!ping()) {
                        SDKLogUtils.logWarning { "ping failed" }
                        stopAndUnbindService()
                    } else {
                        SDKLogUtils.logInfo { "preload finished time:${System.currentTimeMillis()}" }
                        if (initParams != null) {
                            initWithParams()
                        } else {
                            waitForInit = true
                        }
                    }
                }
            } catch (e: Exception) {
                SDKLogUtils.logError(e)
                stopAndUnbindService()
            } finally {
                // A waiter holds the lock only briefly before awaiting, so taking it here is short
                // and the signal always reaches waiters.
                serviceLock.lock()
                try {
                    serviceReadyCondition.signalAll()
                } finally {
                    serviceLock.unlock()
                }
            }
        }
    }


    override fun onServiceDisconnected(name: ComponentName?) {
        SDKLogUtils.logDebug { "onServiceConnected, serviceName=$name" }
        synchronized(this) {
            stopService()
            isConnected = false;
            // Clients are told of the child's death with -1020 by stopService, and the daemon
            // decides whether to restart.
            deamon.checkToRestart();
        }
    }

    /**
     * Failures are only logged; the bind that follows reports whether the service is reachable.
     */
    private fun startService() {
        try {
            val intent = Intent()
            intent.putExtra("start_source", 0)
            intent.component = ComponentName(
                AppGlobals.application,
                WeMeetService::class.java.name
            )
            val name = AppGlobals.application.startService(intent)
            SDKLogUtils.logInfo { "Service Prepared as <$name> with flag = ${intent.flags}" }
        } catch (e: Exception) {
            SDKLogUtils.logError(e) { "initService failed:" + Log.getStackTraceString(e) }
        }
    }

    /**
     * The order is stop, kill by pid, reset state, then drop the binder, so the next
     * remoteService() call takes the restart path.
     */
    private fun stopService() {
        try {
            val intent = Intent()
            intent.component = ComponentName(
                AppGlobals.application,
                WeMeetService::class.java.name
            )
            AppGlobals.application.stopService(intent)
        } catch (e: Exception) {
            SDKLogUtils.logError(e) { "stop Service fail" }
        }
        SDKLogUtils.logWarning { "Service[$servicePid] will be Terminated" }
        Process.killProcess(servicePid)
        resetState()
        remoteService = null
    }

    /**
     * The task goes through remoteService() when it runs, so posting it also brings the service up
     * if it is not running.
     */
    internal fun preLoad() {
        callInBackground(RemoteTask(1, 7, null))
    }

    /**
     * Blocks the calling thread while the daemon retries. Each round waits on the condition for up
     * to 20 s, or sleeps 1 s, and reports whether a binder is now held. If tryLock fails, the
     * round returns at once without waiting.
     */
    fun remoteService(): IWemeetService? {
        if (remoteService == null) {
            isConnected = false;
            val start = System.currentTimeMillis()
            val result =
                deamon.startServiceMayRetry { waitOrNot ->
                    if (waitOrNot) {
                        if (serviceLock.tryLock()) {
                            try {
                                // Rechecking under the lock means a connect that already signalled
                                // is not waited on for the full 20 s.
                                if (remoteService == null) serviceReadyCondition.await(
                                    BIND_WAIT_TIME_INTERVAL.toLong(),
                                    TimeUnit.MILLISECONDS
                                )
                            } catch (e: InterruptedException) {
                            } finally {
                                serviceLock.unlock()
                            }
                        }
                    } else {
                        SystemClock.sleep(1000)
                    }
                    remoteService != null;
                }
            val end = System.currentTimeMillis()
            // Integer division logs whole seconds: 1500 ms shows as 1 s.
            SDKLogUtils.logInfo { "wemeet service create result:$result, time cost = ${(end - start)/1000} s" }
        }
        return remoteService
    }

    /**
     * Returns false when both binds fail, then posts a binder-less onServiceConnected after 200 ms
     * so waiting threads are released. If a bind is already pending, it only logs and returns
     * true.
     */
    override fun startAndBindService(): Boolean {
        synchronized(this) {
            if (!isServiceConnecting) {
                startService()
                if (!bindService()) {
                    SDKLogUtils.logInfo { "bindService failed in final" }
                    stopService()
                    mainHandler.postDelayed({
                        SDKLogUtils.logInfo { "bindService twice failed , then inform the client by called onServiceConnected()" }
                        onServiceConnected(
                            ComponentName(
                                AppGlobals.application,
                                WeMeetService::class.java.name
                            ), null
                        )
                    }, 200)
                    return false
                }
                isServiceConnecting = true
            } else {
                SDKLogUtils.logWarning { "service is connecting now" }
            }
            return true
        }
    }

    /**
     * Both calls share one try, so an exception from unbindService skips stopService; it is only
     * logged.
     */
    override fun stopAndUnbindService() {
        synchronized(this) {
            isConnected = false
            try {
                SDKLogUtils.logWarning { "stopAndUnbindService now" }
                isServiceConnecting = false
                AppGlobals.application.unbindService(this)
                stopService()
            } catch (e: Exception) {
                SDKLogUtils.logError(e)
            }
        }
    }
}
