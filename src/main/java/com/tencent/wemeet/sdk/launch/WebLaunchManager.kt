package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.wmlaunch.Project
import com.tencent.wemeet.sdk.wmlaunch.VmLaunchManager

/**
 * Start-up of the web process: it connects to the main process, which holds the view models.
 */
object WebLaunchManager {

    fun initWebProcess() {
        val project = Project.Builder().add(ConnectWithMainTask()).create()
        VmLaunchManager.getInstance(AppGlobals.application)!!.run {
            addProject(project)
            start()
        }
    }
}
