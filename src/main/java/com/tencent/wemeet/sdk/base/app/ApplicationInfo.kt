/*
 * Builds the full app version string: the platform app version, with the Tinker patch id appended
 * in parentheses when there is one.
 */
package com.tencent.wemeet.sdk.base.app

import com.tencent.wemeet.sdk.wmp.PlatformExt

object ApplicationInfo {
    // App的版本号
    fun getFullAppVersion(): String {
            val tinkerPatchId = PlatformExt.getTinkerPatchId()
            var result: String = PlatformExt.appVersion
            // For example, version 3.1 with patch id 12 gives 3.1(12), while an empty id or "0"
            // leaves the version as it is.
            if (tinkerPatchId.isNotEmpty() && tinkerPatchId != "0") {
                result += "($tinkerPatchId)"
            }
            return result
        }
}
