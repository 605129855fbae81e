/*
 * Entry point marked @Keep that sends a module load to either the dynamic or the internal
 * ModuleManager loader, and looks up a module's runtime object through ModuleClassloaderProvider.
 */
package com.tencent.wemeet.module.loader

import androidx.annotation.Keep
import com.tencent.wemeet.sdk.module.ModuleClassloaderProvider
import com.tencent.wemeet.sdk.module.ModuleManager

/**
 * 提供给动态模块加载的接口
 */
object ModuleLoadApi {

    @Keep
    fun load(name: String, path: String) {
        // A name counts as dynamic only when it is a key in the dynamic manager's modules map.
        // Every other name, including unknown ones, goes to the internal loader.
        if (isDynamicModule(name)) {
            ModuleManager.dynamic.startLoad(name, path)
        } else {
            ModuleManager.internal.startLoad(name, path)
        }

    }

    @Keep
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun getRuntime(name: String, className: String): Any {
        return ModuleClassloaderProvider.getRuntime(name, className)
    }

    private fun isDynamicModule(name: String): Boolean {
        return ModuleManager.dynamic.modules.containsKey(name)
    }
}
