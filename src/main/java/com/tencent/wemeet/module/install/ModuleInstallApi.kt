/*
 * Forwards a module install request (path, name and version) to ModuleManager.dynamic and returns
 * its string result unchanged.
 */
package com.tencent.wemeet.module.install

import androidx.annotation.Keep
import com.tencent.wemeet.sdk.module.ModuleManager

object ModuleInstallApi {

    @Keep
    fun install(path: String, name: String, version: String): String {
        return ModuleManager.dynamic.install(path, name, version)
    }
}
