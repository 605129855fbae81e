/*
 * Applies realtime configuration: it derives the push-disable flag from enable_push_sdk, calls
 * handle(28) on the application view model when push is enabled, and then forwards the whole map
 * to RealtimeConfigureHandler.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.realtimeconfig.RealtimeConfigureHandler
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

//一些实时生效的配置
class RealtimeConfigChangedHandler : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        // The flag is inverted: enable_push_sdk false gives mDisablePush true, so handle(28) below
        // is skipped.
        AppInitializer.mDisablePush = !newValue.getBoolean("enable_push_sdk")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "realtime config change, mDisablePush = ${AppInitializer.mDisablePush}", null, "unknown_file", "unknown_method", 0)
        if(! AppInitializer.mDisablePush) {
            AppInitializer.applicationVm.handle(28)
        }
        RealtimeConfigureHandler.handle(newValue)
    }
}
