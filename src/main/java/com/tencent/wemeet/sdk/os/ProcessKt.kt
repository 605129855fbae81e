/*
 * Extension helpers that find the current process name and compare it with the package name to
 * detect the UI main process. The name comes either through the shared lookup object or directly,
 * by scanning ActivityManager or by reflecting on the hidden ActivityThread.
 */
@file:JvmName("ProcessKt")

package com.tencent.wemeet.sdk.os

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.tencent.wemeet.sdk.util.Lazy1
import com.tencent.wemeet.sdk.util.lazy1

@JvmField
val getCurrentProcessName: Lazy1<Application, String?> = lazy1(CurrentProcessNameLookup)

/**
 * 获取当前进程名
 */
val Application.currentProcessName: String
    get() = getCurrentProcessName.get(this) ?: ""

/**
 * 从[ActivityManager]中获取当前进程名
 */
fun Application.getCurrentProcessNameByActivityManager(): String {
    val pid = Process.myPid()
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    // Returns "" when the running-process list is null or holds no entry with this process's pid.
    return manager.runningAppProcesses?.find { it.pid == pid }?.processName ?: ""
}

/**
 * 从[ActivityThread]中获取当前进程名
 */
@Suppress("PrivateApi")
fun Application.getCurrentProcessNameByActivityThread(): String? {
    var processName: String? = null

    // Any reflection failure is printed and swallowed, leaving processName null. A non-String
    // result from getProcessName also yields null.
    try {
        val loadedApkField = Application::class.java.getField("mLoadedApk")
        loadedApkField.isAccessible = true

        val loadedApk = loadedApkField[this]

        val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
        activityThreadField.isAccessible = true

        val activityThread = activityThreadField[loadedApk]

        val method = activityThread.javaClass.getDeclaredMethod("getProcessName")
        val invokedProcessName = method.invoke(activityThread)
        if (invokedProcessName is String) {
            processName = invokedProcessName
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return processName
}

/**
 * 当前进程是不是UI主进程
 */
fun Application.isMainProcess(): Boolean = packageName == currentProcessName
