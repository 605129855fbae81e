/*
 * Startup task that begins installing the built-in and dynamic modules and passes their directory
 * paths to AppInitializer. A single LoadStatistics listener, reporting through
 * Statistics.statSticky, is registered on both module managers before either install starts. The
 * task then appends the module directory paths to the startup info.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.module.AppDirManager
import com.tencent.wemeet.sdk.module.ModuleManager
import com.tencent.wemeet.sdk.module.StatisticsUtil
import com.tencent.wemeet.sdk.modules.LoadStatistics
import com.tencent.wemeet.sdk.modules.StatReporter
import com.tencent.wemeet.sdk.wmlaunch.Task

class ModuleInstallTask : Task("ModuleInstall", false) {
    override fun run() {
        val loadStat = LoadStatistics(object : StatReporter {
            override fun stat(eventKey: String, params: Map<String, String>) {
                Statistics.statSticky(eventKey, params)
            }
        })
        StatisticsUtil.setProxy(StatisticsProxy())
        ModuleManager.internal.registerStateListener(loadStat)
        ModuleManager.dynamic.registerStateListener(loadStat)

        // Registration comes before both startInstall calls, so loadStat is already attached when
        // each install begins.
        ModuleManager.internal.startInstall(ModuleList.normalModules)
        ModuleManager.dynamic.startInstall(ModuleList.dynamicModules)

        val dynamicModuleDir = AppDirManager.getAppDirPath(AppGlobals.application, 8)

        // modules_directory: 静量化模块的路径，dynamic_modules_directory: 动态化模块路径
        val launchParams = mapOf(
            "modules_directory" to "modules",
            "dynamic_modules_directory" to dynamicModuleDir
        )
        // Static modules use the fixed relative name "modules", while the dynamic entry is the
        // path resolved above through AppDirManager.
        AppInitializer.appendStartUpInfo(launchParams)
    }
}
