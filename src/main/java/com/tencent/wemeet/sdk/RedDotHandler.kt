/*
 * Reacts to changes in the launch icon red dot count. A positive count is passed to the
 * application view model as action 32; otherwise the launch icon badge is reset.
 */
package com.tencent.wemeet.sdk

import android.app.Application
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.push.PushController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class RedDotHandler(val app: Application) : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        // Zero and negative counts both take the reset branch.
        if (newValue.getInt("count") > 0) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "ApplicationVm_kLaunchIconRedDotCount", null, "unknown_file", "unknown_method", 0)
            AppInitializer.applicationVm.handle(32)
        } else {
            // 为0的时候需要重置角标
            PushController.pushImpl.resetRedDotOnLaunchIcon(app)
        }
    }
}
