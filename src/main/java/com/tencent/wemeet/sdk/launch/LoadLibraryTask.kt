/*
 * Startup task that loads the core native libraries through the global LibraryLoader in list
 * order, logging each name first. LaunchManager runs it after CopyRouterTask, and both
 * ModuleInstallTask and CreateApplicationVmTask wait for it.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.Task

class LoadLibraryTask(name: String = "LoadLibraryTask") : Task(name, true) {
    override fun run() {
        val list = listOf(
            "xcast",
            "wemeet_base",
            // Plugin 部分
            "wemeet_plugins",

            "wemeet_sdk",
            "wemeet_framework",

            // plugin so
            "wemeet_module_api",

            // app_sdk
            "wemeet_app_sdk",
        )
        list.forEach {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $it", null, "unknown_file", "unknown_method", 0)
            // An exception from loadLibrary ends the loop, so later names in the list are not
            // loaded.
            LibraryLoader.global.loadLibrary(it)
        }
    }
}
