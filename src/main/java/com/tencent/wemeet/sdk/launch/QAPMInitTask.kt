package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.app.qapm.QAPMController
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.wmlaunch.Task

/**
 * Starts performance monitoring first, so the other launch tasks are measured.
 */
class QAPMInitTask(name: String = "QAPMInitTask") : Task(name) {
    override fun run() {
        val application = AppGlobals.application
        QAPMController.init(application, DeviceUtil.getDeviceId(application))
    }
}
