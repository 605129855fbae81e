/*
 * Shortcuts, called from Java through the LogKt class, that log a message under the default tag at
 * one level of the core's scale, with placeholder file, method and line.
 */
@file:JvmName("LogKt")

package com.tencent.wemeet.sdk.util.log

fun logFault(msg: String?) = LoggerHolder.log(1, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)

fun logError(msg: String?) = LoggerHolder.log(3, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)

/**
 * The throwable's stack trace is appended to the logcat line.
 */
fun logError(e: Throwable?, msg: String?) = LoggerHolder.log(3, LogTag.DEFAULT.name, msg, e, "unknown_file", "unknown_method", 0)

fun logWarning(msg: String?) = LoggerHolder.log(4, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)

fun logInfo(msg: String?) = LoggerHolder.log(6, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)

fun logDebug(msg: String?) = LoggerHolder.log(7, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
