/*
 * Bridges requests arriving on IPC service id 0 to code running in this process. The init block
 * subscribes the instance to the default EventBus and maps action ids 1 to 4 onto logRemote,
 * setApplicationStatus, preloadSyncCall and handlePipActivityTask. Status and picture-in-picture
 * requests are dropped until AppInitializer reports it is initialized and the sticky
 * AppCommonLoadedEvent has set appCommonLoaded. In the other direction,
 * initChildProcessLifeCycleManager reports each activity lifecycle step of this process back
 * through callback action 1.
 */
package com.tencent.wemeet.tmsdk.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.PipActivityStackManager
import com.tencent.wemeet.sdk.app.SimpleActivityLifecycleCallbacks
import com.tencent.wemeet.sdk.appcommon.LogWriter
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.api.InternalService
import com.tencent.wemeet.tmsdk.data.LogInfo
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InternalServiceImpl : ServiceImpl(0), InternalService {
    init {
        // 注册事件中转
        EventBus.getDefault().register(this)

        // The numeric ids are the contract with callers: a request carrying action 1 runs
        // logRemote, 2 runs setApplicationStatus, 3 runs preloadSyncCall and 4 runs
        // handlePipActivityTask, so renumbering them breaks every sender that uses these ids.
        registerActionFunc(1, this::logRemote)

        registerActionFunc(2, this::setApplicationStatus)

        registerActionFunc(3, this::preloadSyncCall)

        // 处理画中画悬浮窗 Activity 任务状态
        registerActionFunc(4, this::handlePipActivityTask)

    }

    @JvmField
    var appCommonLoaded = false

    /**
     *  发送子进程的 Activity 状态到主进程
     * @param state 表示 Activity 状态
     */
    private fun handleChildProcessActivityState(state: Int) {
        // Every lifecycle report is a Bundle holding a single int under "state", sent with
        // callback action 1 and error code 0.
        val bundle = Bundle()
        bundle.putInt("state", state)
        callback(
            callBackAction = 1,
            errorCode = 0,
            result = bundle
        )
    }

    override fun handlePipActivityTask(state: Int, activityName: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setApplicationTaskStatus:$state , activityName:$activityName", null, "unknown_file", "unknown_method", 0)
        // Both conditions must hold, otherwise the request is ignored rather than queued, and only
        // the log line above records it.
        if (!AppInitializer.isInitialized() || !appCommonLoaded) {
            return
        }
        // Only states 0, 2 and 5 act: 0 adds the activity name to PipActivityStackManager, 5
        // removes it, and 2 hands the name to AppInitializer.isNeedMoveInMeetingActivityToFront;
        // any other state does nothing.
        when (state) {
            0 -> {
                PipActivityStackManager.add(activityName)
            }
            2 -> {
                AppInitializer.isNeedMoveInMeetingActivityToFront(activityName)
            }
            5 -> {
                PipActivityStackManager.remove(activityName)
            }
        }
    }

    /**
     * 子进程的生命周期回调
     * @param application Application
     */
    fun initChildProcessLifeCycleManager(application: Application) {
        // 注册 activity 栈变化监听
        application.registerActivityLifecycleCallbacks(object :
            SimpleActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                // Codes sent are created 1, paused 2, resumed 3, started 4, destroyed 5 and
                // stopped 6; every activity of the application triggers them, and the activity's
                // identity is not included in the report.
                handleChildProcessActivityState(1)
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)

                handleChildProcessActivityState(3)
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
                handleChildProcessActivityState(2)
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                handleChildProcessActivityState(5)
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                handleChildProcessActivityState(4)
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                handleChildProcessActivityState(6)
            }
        })
    }

    override fun logRemote(logInfo: LogInfo) {
        val map = Variant.newMap()
        map.set("level", logInfo.level)
        map.set("src", logInfo.src)
        map.set("line", logInfo.line)
        map.set("func", logInfo.func)
        // A null content becomes an empty string, while level, src, line and func are copied
        // unchanged under these keys.
        map.set("content", logInfo.content ?: "")
        LogWriter.log(map)
    }

    /**
     * Sticky delivery means the flag is set even if the event was posted before this instance
     * registered; ThreadMode.MAIN runs the handler on the Android main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$event", null, "unknown_file", "unknown_method", 0)
        appCommonLoaded = true
    }

    override fun setApplicationStatus(state: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "setApplicationStatus:$state", null, "unknown_file", "unknown_method", 0)
        if (!AppInitializer.isInitialized() || !appCommonLoaded) {
            return
        }
        // States 1 to 4 map to start, resume, pause and stop, and other values do nothing; for
        // example setApplicationStatus(3) after loading calls AppInitializer.pause().
        when (state) {
            1 -> AppInitializer.start()
            2 -> AppInitializer.resume()
            3 -> AppInitializer.pause()
            4 -> AppInitializer.stop()
        }
    }

    /**
     * Does no work and always returns true.
     */
    override fun preloadSyncCall(): Boolean {
        return true
    }
}
