/*
 * Classifies processes by the suffix of their name. The current process is checked through
 * currentProcessName, and other running processes through the ActivityManager list, to tell the
 * web, SDK main and host main processes apart.
 */
@file:JvmName("WemeetProcessKt")

package com.tencent.wemeet.sdk.os

import android.app.ActivityManager
import android.app.Application
import android.content.Context

/**
 * 当前进程是否为WEB进程（进程名以":wemeet.web"结尾）
 *
 * @return true - 是, false - 不是
 */
fun Application.isWebProcess(): Boolean = currentProcessName.endsWith(":wemeet.web")

/**
 * Web进程是否存活
 */
fun Context.isWebProcessAlive(): Boolean = findProcessInfo(":wemeet.web") != null

/**
 * 当前进程是否为Wemeet-SDK主进程（进程名以":wemeet"结尾）
 */
fun Application.isSDKMainProcess(): Boolean = currentProcessName.endsWith(":wemeet")

/**
 * 宿主主进程（进程名与包名相同）是否存活
 */
fun Context.isMainProcessAlive(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.runningAppProcesses
        ?.find { it.processName == packageName } != null
}

/**
 * Returns the first running process whose name ends with suffix, or null when none matches or the
 * list is null. ":wemeet" does not match "pkg:wemeet.web", so the web and SDK main checks stay
 * distinct.
 */
private fun Context.findProcessInfo(suffix: String): ActivityManager.RunningAppProcessInfo? {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.runningAppProcesses
        ?.find { it.processName.endsWith(suffix) }
}

/**
 * 识别Wemeet相关的进程（Web进程或SDK主进程）
 */
fun Application.isWemeetProcess(): Boolean = isWebProcess() || isWemeetMainProcess()

/**
 * 当前进程是不是Wemeet主进程
 */
fun Application.isWemeetMainProcess(): Boolean = isSDKMainProcess()

/**
 * Wemeet主进程是否存活
 */
fun Context.isWemeetMainProcessAlive(): Boolean = findProcessInfo(":wemeet") != null
