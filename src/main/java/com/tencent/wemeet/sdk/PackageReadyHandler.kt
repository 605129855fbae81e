/*
 * Installs a downloaded package when a map property reports state 6. The file path comes from the
 * nested data map, and the install is skipped when that path is empty.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.module.base.ModuleBase
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PackageReadyHandler : StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        // Every other state value does nothing, and the old map is never read.
        if (newValue.getInt("state") == 6) {
            val path = newValue.get("data").asMap().getString("path")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "package_ready = $path", null, "unknown_file", "unknown_method", 0)
            if (path.isNotEmpty()) {
                ModuleBase.installApkAndFinishAllActivities(path)
            }
        }
    }
}
