/*
 * Task that calls AppInitializer.createApplicationVm when run, passing true as the second Task
 * constructor argument.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.wmlaunch.Task

class CreateApplicationVmTask(name: String = "CreateApplicationVmTask") : Task(name, true) {
    override fun run() {
        AppInitializer.createApplicationVm()
    }
}
