/*
 * Reports the root result to the application view model, starts the app check only when
 * EnvironmentChecker allows it, and then marks the root check as done.
 */
package com.tencent.wemeet.sdk

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.security.EnvironmentChecker
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

suspend fun checkRootDeferred(isRoot: Boolean) {
    // isRoot is sent as "1" or "0" under is_root, so true sends "1".
    AppInitializer.applicationVm.handle(
        22,
        Variant.ofMap("is_root" to if (isRoot) "1" else "0"),
    )

    if (EnvironmentChecker.checkEnable()) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "ActionExecAppCheck", null, "unknown_file", "unknown_method", 0)
        AppInitializer.applicationVm.handle(45)
    }
    // Set last, after both handle calls have returned.
    AppInitializer.mIsRootChecked = true
}
