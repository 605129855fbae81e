package com.tencent.wemeet.sdk.traffic

import android.content.Context
import com.tencent.wemeet.sdk.module.StatisticsUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.PlatformExt

/** The in-meeting traffic scenes the core reports (InMeetingView's traffic property). */
object TrafficScene {
    private val names = arrayOf("normal", "audio_only", "video", "screen_share", "background")

    fun getSceneName(mode: Int): String = names.getOrElse(mode) { "scene_$mode" }
}

/**
 * Counts this app's network bytes per scene (from its start to its end or the switch to the next
 * scene) and, while the core enables it, reports each finished scene's bytes as a statistic.
 */
object TrafficManager {
    private var reportEnabled = false
    private val startBytes = HashMap<String, Long>()

    fun init(context: Context) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "traffic init, total app bytes ${PlatformExt.getTotalTrafficBytesOfApp()}", null, "unknown_file", "unknown_method", 0)
    }

    fun enableReport(enable: Boolean) {
        reportEnabled = enable
    }

    fun startScene(scene: String) {
        startBytes[scene] = PlatformExt.getTotalTrafficBytesOfApp()
    }

    fun endScene(scene: String) {
        val start = startBytes.remove(scene) ?: return
        val used = PlatformExt.getTotalTrafficBytesOfApp() - start
        LoggerHolder.log(6, LogTag.DEFAULT.name, "traffic scene $scene used $used bytes", null, "unknown_file", "unknown_method", 0)
        if (reportEnabled && used >= 0) {
            StatisticsUtil.stat("traffic_scene", mapOf("scene" to scene, "bytes" to used.toString()))
        }
    }

    fun switchScene(from: String, to: String) {
        endScene(from)
        startScene(to)
    }
}
