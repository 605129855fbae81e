/*
 * Receives the platform's result of registering a dex module and only logs it: the path, success
 * flag and message go to the default tag at level 6.
 */
package com.tencent.wemeet.df.oat

import android.content.pm.PackageManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class DexModuleRegisterCallback : PackageManager.DexModuleRegisterCallback() {
    override fun onDexModuleRegistered(dexModulePath: String, success: Boolean, message: String) {
        // Failures are logged at the same level as successes.
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "[+] onDexModuleRegistered, path: $dexModulePath, is_success:$success, msg: $message",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }
}
