/*
 * Finds the process an activity class is declared to run in by asking PackageManager for its
 * activity info. Each class's process name is kept in a shared HashMap, so only the first lookup
 * queries PackageManager. The web-process checks test the resolved name's suffix.
 */
package com.tencent.wemeet.sdk.base.os

import android.content.ComponentName
import com.tencent.wemeet.sdk.app.AppGlobals
import java.util.HashMap

object Processes {

    @JvmField
    val componentProcessNameCache = HashMap<Class<*>, String>()

    private fun getProcessNameByPackageManager(component: Class<*>): String {
        val app = AppGlobals.application
        val compName = ComponentName(app, component)
        val pm = app.packageManager
        // getActivityInfo throws NameNotFoundException for a class that is not a declared
        // activity; nothing here catches it, so no entry is stored for that class.
        val activityInfo = pm.getActivityInfo(compName, 0)
        return activityInfo.processName
    }

    /**
     * 获取组件所在的进程名（带缓存）
     * @param component 任意Activity类型
     */
    fun getProcessName(component: Class<*>): String {
        return componentProcessNameCache.getOrPut(component) {
            getProcessNameByPackageManager(component)
        }
    }

    fun isWebProcess(processName: String): Boolean {
        // For example, "app:wemeet.web" matches, but "app" and "app:other" do not.
        return processName.endsWith(":wemeet.web")
    }

    fun isWebProcess(component: Class<*>): Boolean {
        return isWebProcess(getProcessName(component))
    }
}
