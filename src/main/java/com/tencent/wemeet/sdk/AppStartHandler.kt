/*
 * Runs the startup steps when the watched property changes: timezone setup, then the logcat writer
 * only if debug tools are enabled, then the root or emulator check.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.LogcatUtil
import java.io.IOException

class AppStartHandler : StatefulViewModel.PropChangedHandler {
    @Throws(IOException::class)
    override fun handlePropChanged(newValue: Variant, oldValue: Variant) {
        AppInitializer.timezoneInit()
        if (VersionInfo.isDebugToolsEnabled()) {
            LogcatUtil.startLogcatWriterProcess()
        }
        // The initialized flag is set before the root or emulator check starts, so that check
        // begins with the flag already true.
        AppInitializer.mInitialized = true
        AppInitializer.startCheckIsRootOrEmulator()
    }
}
