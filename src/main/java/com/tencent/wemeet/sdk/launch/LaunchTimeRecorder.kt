/*
 * Collects startup timings in one ConcurrentHashMap and reports them. Per-task entries arrive
 * through addTask or setLaunchMap, and addFinishTime adds the total since launchStartTime under
 * LAUNCH_TIME. reportLaunchFinish then sends the whole map as the LAUNCH event, while
 * reportLaunchTime sends a separate event with a single value.
 */
package com.tencent.wemeet.sdk.launch

import android.os.SystemClock
import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.sdk.appcommon.Statistics
import java.util.concurrent.ConcurrentHashMap

object LaunchTimeRecorder {

    const val LAUNCH_TIME = "launch_time"
    const val PREVIEW_WINDOW = "preview_window_time"
    const val LAUNCH = "launch"

    //启动开始
    var launchStartTime = 0L

    //记录各个task 启动时间
    private val mapLaunch: ConcurrentHashMap<String, String> = ConcurrentHashMap()


    /**
     * A repeated task name overwrites the earlier time.
     */
    fun addTask(taskName: String, time: String) {
        mapLaunch[taskName] = time
    }

    //启动结束，计算总的启动时间
    fun addFinishTime() {

        //APP启动
        QAPMController.appLaunchEnd()
        //总启动时间
        val launchTime = SystemClock.elapsedRealtime() - launchStartTime
        mapLaunch[LAUNCH_TIME] = launchTime.toString()
    }

    fun reportLaunchFinish() {
        Statistics.stat(LAUNCH, mapLaunch)
    }

    fun reportLaunchTime() {
        // If launchStartTime was never set, this and addFinishTime yield the whole elapsedRealtime
        // since boot.
        val launchTime = SystemClock.elapsedRealtime() - launchStartTime
        val map = mutableMapOf<String, String>()
        map["star_up_time"] = launchTime.toString()
        Statistics.stat("start_up_over", map)
    }

    fun setLaunchMap(map: Map<String, String>) {
        mapLaunch.putAll(map)
    }
}
