/*
 * Registers a JVM shutdown hook that logs a message when the process exits; init is the only
 * public entry and performs the registration.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/// Runtime运行监控
object RuntimeMonitor {

    /**
     * Built lazily and reused, so a second init passes the same thread again, addShutdownHook
     * throws because it is already registered, and the catch logs it.
     */
    private val hooker by lazy {
        object : Thread() {
            override fun run() {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "exit", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    private fun addShutdownHooker() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "add", null, "unknown_file", "unknown_method", 0)
        try {
            Runtime.getRuntime().addShutdownHook(hooker)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, " add hooker error ", e, "unknown_file", "unknown_method", 0)
        }
    }

    fun init() {
        addShutdownHooker()
    }

}
