package com.tencent.wemeet.sdk.realtimeconfig

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The realtime configuration the application view model pushes (RealtimeConfigChangedHandler):
 * the latest one is kept, a copy, so readers see the values in force.
 */
object RealtimeConfigureHandler {

    @Volatile
    var config: Variant.Map = Variant.newMap()
        private set

    fun handle(newValue: Variant.Map) {
        config = newValue.copy()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "realtime config: ${config.keys()}", null, "unknown_file", "unknown_method", 0)
    }
}
