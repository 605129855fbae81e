package com.tencent.wemeet.sdk.os

import android.annotation.SuppressLint
import android.os.Build
import java.util.concurrent.Executors

/**
 * Which vendor ROM the device runs, read from the system properties each vendor sets.
 */
object ROMs {

    data class RomInfo(val name: String, val version: String)

    /** vendor name -> the system property holding its ROM version */
    private val versionProperties = linkedMapOf(
        "MIUI" to "ro.miui.ui.version.name",
        "EMUI" to "ro.build.version.emui",
        "HarmonyOS" to "hw_sc.build.platform.version",
        "ColorOS" to "ro.build.version.opporom",
        "FuntouchOS" to "ro.vivo.os.version",
        "Flyme" to "ro.build.display.id",
        "OneUI" to "ro.build.version.oneui",
    )

    @Volatile
    private var romInfo: RomInfo? = null

    @Volatile
    private var detected = false

    /** Detects the ROM off the main thread, so later lookups answer at once. */
    fun startDetection() {
        if (detected) return
        val executor = Executors.newSingleThreadExecutor()
        executor.execute { detect() }
        executor.shutdown()
    }

    /** The ROM, detected now if detection has not run yet; null for a plain Android ROM. */
    fun getRomInfoAsPossible(): RomInfo? {
        if (!detected) detect()
        return romInfo
    }

    @Synchronized
    private fun detect() {
        if (detected) return
        romInfo = versionProperties.entries.firstNotNullOfOrNull { (name, property) ->
            val version = systemProperty(property)
            if (version.isNullOrEmpty() || (name == "Flyme" && !version.contains("Flyme", true))) null
            else RomInfo(name, version)
        } ?: Build.MANUFACTURER.takeIf { it.isNotEmpty() }?.let { RomInfo(it.uppercase(), Build.VERSION.RELEASE ?: "") }
        detected = true
    }

    @SuppressLint("PrivateApi")
    private fun systemProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
    } catch (e: Exception) {
        null
    }
}
