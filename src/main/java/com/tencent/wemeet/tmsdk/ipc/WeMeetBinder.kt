/*
 * Exposes a binder service that takes commands from a remote client and runs them through the
 * service implementations from ServiceFactory on the main thread. `init` subscribes the binder to
 * EventBus. `initWithParams` unpacks the client's InitParams and posts `start`, which stores them
 * and triggers `LaunchManager` startup if it has not already begun. The sticky
 * `AppCommonLoadedEvent` then marks the application as initialized and opens a latch. Async
 * `invoke` calls block on that latch until then, while `invokeSync` refuses with an error code
 * before initialization.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.channel.AppChannelInfo
import com.tencent.wemeet.sdk.launch.LaunchManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.impl.ServiceFactory
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger
import com.tencent.wemeet.tmsdk.util.put
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class WeMeetBinder private constructor() : IWemeetService.Stub() {
    companion object {
        const val TAG = "WeMeetSDK"
        /**
         * Sole instance, since the constructor is private; `getInstance` returns this same object.
         */
        internal val Instance = WeMeetBinder()
        fun getInstance() = Instance
        private val defaultParams = InitParams.Builder().build()
        /**
         * Overwritten on every `start` call, even when initialization is already done; a null
         * argument falls back to the default builder result.
         */
        var initParams = defaultParams
            private set
    }

    override fun setRemoteCallback(callback: IRemoteCallback?): Int {
        this.remoteCallback = callback
        return 0
    }

    var startSource = -1

    /**
     * Setting the class loader lets parcelables from the SDK's own classes unmarshal from the
     * bundle. The call is posted, so it returns before the service runs, and exceptions are only
     * logged, never passed back to the caller.
     */
    private fun realInvoke(type: Int, cmd: Int, args: Bundle?) {
        SDKLogUtils.logInfo { "realInvoke:type:$type cmd:$cmd args:$args" }
        args?.classLoader = InitParams::class.java.classLoader
        mainHandler.post {
            try {
                ServiceFactory.getServiceImpl(type).invoke(cmd, args, remoteCallback)
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, e.stackTraceToString(), null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Volatile because it is written on a binder thread and read on the main thread. The setter is
     * renamed because its JVM signature would otherwise clash with the `setRemoteCallback`
     * override, which takes the same parameter but returns Int.
     */
    @Volatile
    @set:JvmName("setRemoteCallback_2")
    var remoteCallback: IRemoteCallback? = null

    val currentRemoteCallback: IRemoteCallback?
        get() = remoteCallback

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs on the main thread via `initWithParams`. If a startup is already in progress, nothing
     * is started here and the pending `AppCommonLoadedEvent` completes initialization.
     */
    private fun start(initParams: InitParams?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        WeMeetBinder.initParams = initParams ?: defaultParams

        if (applicationHasInit) {
            SDKLogUtils.logInfo { "already initialized" }
            return
        }
        SDKLogUtils.logInfo { "not initialized should startup" }
        if (!LaunchManager.hasStartUp) {
            SDKLogUtils.logInfo { "do startup" }
            AppChannelInfo.setSdkInfo(
                WeMeetBinder.initParams.sdkId,
                "",
                WeMeetBinder.initParams.sdkToken
            )
            LaunchManager.startUp()
        } else {
            SDKLogUtils.logInfo { "waiting for startup" }
        }
    }

    fun init() {
        SDKLogUtils.logInfo { "binder init" }
        // The subscription is sticky, so an `AppCommonLoadedEvent` posted before registration is
        // still delivered.
        EventBus.getDefault().register(this)
        AppInitializer.isGrantedPermission = true

    }

    /**
     * Returns `Int.MIN_VALUE` for a null bundle or a missing "ipc.client.info" entry. Otherwise it
     * returns this process's pid at once, before `start` has run. Exceptions while reading are
     * rethrown as an Error.
     */
    override fun initWithParams(params: Bundle?): Int {
        SDKLogUtils.logInfo { "initWithParams" }
        if (params == null) {
            return Int.MIN_VALUE
        }
        try {
            params.classLoader = InitParams::class.java.classLoader
            (params.getParcelable<InitParams>("ipc.client.info")).also {
                if (it == null) {
                    return Int.MIN_VALUE
                }
                mainHandler.post {
                    SDKLogUtils.logDebug { "initParams$it" }
                    start(it)
                }
            }
            return Process.myPid()
        } catch (e: Exception) {
            throw java.lang.Error(e)
        }
    }

    fun stop() {
        SDKLogUtils.logInfo { "binder stop" }
        EventBus.getDefault().unregister(this)
    }

    override fun ping(): Boolean {
        return true
    }

    @Volatile
    private var applicationHasInit = false
    /**
     * Starts at count 1 and is counted down only once, by the loaded event. It is never reset, so
     * every later `await` returns immediately.
     */
    private var latch = CountDownLatch(1)
    /**
     * Waits with no timeout, so a binder thread can be held indefinitely if the event never
     * arrives. It always returns 0, whatever the command does.
     */
    override fun invoke(type: Int, action: Int, args: Bundle?): Int {
        SDKLogUtils.logInfo { "invoke cmd $action application inited:$applicationHasInit" }
        if (applicationHasInit) {
            SDKLogUtils.logInfo { "already inited,do real action" }
            realInvoke(type, action, args)
        } else {
            SDKLogUtils.logInfo { "application:${applicationHasInit} " }
            // Block the calling binder thread until the app common module has loaded
            if(!applicationHasInit&&latch.count>0){
                SDKLogUtils.logInfo { "wait for application init awiat!" }
                latch.await()
            }

            SDKLogUtils.logInfo { "after init do next command:$action" }
            realInvoke(type, action, args)
        }
        return 0
    }

    /**
     * Fails fast with code -1013 before initialization instead of waiting on the latch. Any
     * exception thrown by the service is rethrown to the caller by `runBlocking`.
     */
    override fun invokeSync(type: Int, action: Int, args: Bundle?): Bundle {
        args?.classLoader = InitParams::class.java.classLoader
        val result = Bundle()
        if (!applicationHasInit) {
            result.putInt("code", -1013)
            result.putString("msg", "sdk not initialized")
            return result
        }

        // Run the service call on the main thread and wait for its result
        return runBlocking {
            withContext(Dispatchers.Main) {
                result.putInt("code", 0)
                result.put("result", ServiceFactory.getServiceImpl(type).invoke(action, args, remoteCallback))
                result
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        SdkFileLogger.stopLogFile()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$event", null, "unknown_file", "unknown_method", 0)
        // The flag is set before the latch opens, so new `invoke` calls skip the wait, while
        // threads already waiting are released by `countDown`.
        applicationHasInit = true
        latch.countDown()
    }
}
