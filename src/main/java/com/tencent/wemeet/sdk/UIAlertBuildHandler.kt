/*
 * Builds a UI alert by wrapping the callback handle in an InteractiveHandler and delegating to
 * AppInitializer.buildAlert with the alert parameters.
 */
package com.tencent.wemeet.sdk

import android.app.Dialog
import com.tencent.wemeet.sdk.appcommon.InteractiveHandler
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class UIAlertBuildHandler : StatefulViewModel.UIAlertHandler() {
    override fun onBuild(param: Variant.Map, callback: Long): Dialog? {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "param = $param, callback =$callback,", null, "unknown_file", "unknown_method", 0)
        val interactiveHandler =
            InteractiveHandler(callback)
        // Whatever buildAlert returns, including null, is handed back unchanged.
        return AppInitializer.buildAlert(interactiveHandler, param)
    }
}
