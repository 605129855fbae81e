/*
 * Task that calls LocaleManager.applyLocale with the application object when run, and does nothing
 * else.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.base.LocaleManager
import com.tencent.wemeet.sdk.wmlaunch.Task

class InitLocaleTask(name: String = "InitLocaleTask") : Task(name) {
    override fun run() {
        LocaleManager.applyLocale(AppGlobals.application)
    }
}
