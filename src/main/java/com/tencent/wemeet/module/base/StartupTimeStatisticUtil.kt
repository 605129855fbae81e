/*
 * Measures app startup as the time from a recorded begin timestamp to the end time of the first
 * scene stored, and sends it once as a statistics event together with per-stage offsets. Stages
 * and scenes are only measured against a begin time, so recordStartBeginTime has to run before
 * them. putStageTimeToMap fills the shared stage map, and putSceneTime fixes a single scene and
 * end time. Either overload of uploadStartupTime then reports, and after the first report attempt
 * the haseReported flag stops all further stage recording and reporting.
 */
package com.tencent.wemeet.module.base

import android.os.SystemClock
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object StartupTimeStatisticUtil {


    const val STARTUP_TIME_EVENT_VALUE = "android_meeting_start_cost_scene_data"
    const val KEY_START_SCENE_TYPE = "android_start_scene_type"
    const val KEY_START_SCENE_COST = "android_start_scene_cost"
    const val KEY_START_TYPE = "android_start_type"

    const val KEY_GO_TO_SPLASH = "go_to_splash_act"
    const val KEY_GOT_TO_GUIDE = "go_to_guest_guide_act"
    const val KEY_START_INFLATE_LOADING = "start_inflate_loading_view"
    const val KEY_GO_TO_HOME = "go_to_home_act"

    /**
     * Maps stage name to milliseconds since the begin time, as a string; repeating a stage name
     * overwrites its value.
     */
    var stageCostTimeMap = mutableMapOf<String, String>()

    const val TAG = "StartupTimeStatistic"

    enum class StartSceneType {
        SCENE_PERMISSION_DIALOG,
        SCENE_GUEST_GD_ACTIVITY_FCS_CHGE,
        SCENE_SPLASH_ACTIVITY_FCS_CHGE,
        SCENE_HOME_ACTIVITY_FCS_CHGE,
    }

    /**
     * currentScene and sceneEndTime are set together by putSceneTime and never cleared, so the
     * first scene stored wins.
     */
    private var currentScene: StartSceneType? = null
    private var attachBaseContextTime: Long? = null
    private var sceneEndTime: Long? = null
    private var haseReported = false


    /**
     * The default uses the same elapsedRealtime clock as the other defaults, and differences are
     * only meaningful on one clock; calling again overwrites the begin time.
     */
    fun recordStartBeginTime(startTime: Long = SystemClock.elapsedRealtime()) {
        attachBaseContextTime = startTime
    }

    /**
     * 记录某阶段相对启动开始时间的耗时
     *  @params stage 阶段名称
     *  @params timeCost 上报该时间的时间戳
     */
    fun putStageTimeToMap(stage: String, timeCost: Long = SystemClock.elapsedRealtime()) {
        if (haseReported) {
            return
        }
        // Without a begin time the stage is dropped; for example, begin 1000 and timeCost 1350
        // store "350".
        attachBaseContextTime?.let {
            stageCostTimeMap[stage] = (timeCost - it).toString()
        }
    }

    fun uploadStartupTime(sceneType: StartSceneType, time: Long = SystemClock.elapsedRealtime()) {
        // Short-circuiting means putSceneTime runs only before any report, and this call reports
        // only if it stored the scene itself.
        if (!haseReported && putSceneTime(sceneType, time)) {
            reportStartupData(sceneType)
            haseReported = true
        }
    }

    /**
     * Reports the scene stored earlier by putSceneTime, and does nothing when none is stored.
     */
    fun uploadStartupTime() {
        if (!haseReported) {
            currentScene?.let {
                reportStartupData(it)
                haseReported = true
            }
        }
    }

    /**  记录在该类型场景下的时间    */
    fun putSceneTime(sceneType: StartSceneType, time: Long = SystemClock.elapsedRealtime()): Boolean {
        // Returns false instead of replacing the stored scene, so later scenes never change the
        // measurement.
        if (currentScene != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$currentScene startup time already exist", null, "unknown_file", "unknown_method", 0)
            return false
        }
        if (sceneEndTime != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$sceneType sceneEndTime already exist", null, "unknown_file", "unknown_method", 0)
            return false
        }
        currentScene = sceneType
        sceneEndTime = time
        return true
    }


    /**
     * Returns -1 when either time is missing; otherwise, for example, end 3200 and begin 1000 give
     * 2200.
     */
    private fun calculateStartupTime(sceneType: StartSceneType): Long {
        if (attachBaseContextTime == null || sceneEndTime == null) {
            return -1L
        }
        val result = sceneEndTime!! - attachBaseContextTime!!
        printStartupTime(sceneType, result)
        return result
    }

    private fun printStartupTime(scene: StartSceneType, time: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$scene startup cost time: $time ms.", null, "unknown_file", "unknown_method", 0)
    }


    /**
     * The when is exhaustive, so a new enum constant needs its own code here.
     */
    private fun StartSceneType.getSceneTypeInt(): Int {
        return when (this) {
            StartSceneType.SCENE_PERMISSION_DIALOG -> 5
            StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE -> 1
            StartSceneType.SCENE_SPLASH_ACTIVITY_FCS_CHGE -> 4 // 启动页
            StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE -> 2 // 首页
        }
    }

    private fun reportStartupData(currentScene: StartSceneType) {
        val time = calculateStartupTime(currentScene)
        // Catches both the -1 for missing times and an end time earlier than the begin time.
        if (time < 0) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "Startup time is abnormal, upload cancel!", null, "unknown_file", "unknown_method", 0)
            return
        }
        val statVal = mutableMapOf(
            KEY_START_SCENE_TYPE to currentScene.getSceneTypeInt().toString(),
            KEY_START_SCENE_COST to time.toString(),
            KEY_START_TYPE to "0",
        )
        // The permission dialog scene is sent without stage entries; for the other scenes, putAll
        // runs after the fixed keys, so a stage named like one of them would overwrite it.
        if (currentScene != StartSceneType.SCENE_PERMISSION_DIALOG) {
            statVal.putAll(stageCostTimeMap)
        }
        Statistics.stat(
            STARTUP_TIME_EVENT_VALUE,
            statVal
        )
    }

}
