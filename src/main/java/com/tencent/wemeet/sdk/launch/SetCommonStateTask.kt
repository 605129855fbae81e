package com.tencent.wemeet.sdk.launch

import android.Manifest
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.wmlaunch.Task
import com.tencent.wemeet.sdk.wmp.PlatformExt

/**
 * Tells the core, once the application view model exists, the device state it starts from:
 * network, microphone and camera availability.
 */
class SetCommonStateTask(name: String = "SetCommonStateTask") : Task(name) {
    override fun run() {
        val application = AppGlobals.application
        PlatformExt.requestNetworkState()
        PlatformExt.onMicAvailableStateChangeChanged(application.isPermissionGranted(Manifest.permission.RECORD_AUDIO))
        PlatformExt.onCameraAvailableStateChanged(application.isPermissionGranted(Manifest.permission.CAMERA))
    }
}
