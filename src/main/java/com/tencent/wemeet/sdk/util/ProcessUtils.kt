/*
 * Reports whether the app is in the background by asking ActivityManager for the running processes
 * and checking whether any foreground one lists this package.
 */
package com.tencent.wemeet.sdk.util

import android.app.ActivityManager
import android.content.Context

class ProcessUtils {
    companion object {
        /**
         * 是否运行于后台
         *
         * @param context Context
         * @return Boolean
         */
        fun isBackgroundRunning(context: Context): Boolean {
            return (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { activityManager ->
                activityManager.runningAppProcesses.firstOrNull {
                    // The result is true only when no foreground process includes this package
                    // name in its package list.
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && it.pkgList.any { pkg -> pkg == context.packageName }
                } == null
            }
        }
    }
}
