package com.tencent.wemeet.sdk.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * Ending and restarting the app's processes.
 */
object ProcessUtil {

    fun killSelf() {
        Process.killProcess(Process.myPid())
    }

    /** Ends every other process of this app, then this one. */
    fun killAllProcess(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val myPid = Process.myPid()
        am?.runningAppProcesses?.filter { it.uid == Process.myUid() && it.pid != myPid }?.forEach {
            Process.killProcess(it.pid)
        }
        killSelf()
    }

    /** Starts the launcher activity in a new task, then ends all processes. */
    fun rebootApp(context: Context) {
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        killAllProcess(context)
    }
}
