/*
 * Launch task that initialises UiKitManager with the application and a UiKitImageLoader.
 * LaunchManager schedules it only after CreateApplicationVmTask.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.UiKitImageLoader
import com.tencent.wemeet.sdk.wmlaunch.Task
import com.tencent.wemeet.uikit.theme.UiKitManager

class InitThemeTask(name: String = "InitThemesTask") : Task(name, true) {

    override fun run() {

        UiKitManager.init(AppGlobals.application, UiKitImageLoader())
    }
}
