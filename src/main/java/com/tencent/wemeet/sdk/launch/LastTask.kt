/*
 * Last task of the startup graph: it registers PlatformExt's receiver once its four predecessor
 * tasks finish.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.wmlaunch.Task
import com.tencent.wemeet.sdk.wmp.PlatformExt

class LastTask(name: String = "LastTask") : Task(name, true) {
    override fun run() {
        PlatformExt.registerReceiver()
    }
}
