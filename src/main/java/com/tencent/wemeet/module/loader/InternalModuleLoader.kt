/*
 * Loads a module bundled with the app as a native library, using a LibraryLoader fetched through
 * the supplied function on each call, and records a numeric state before and after loading.
 */
package com.tencent.wemeet.module.loader

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.module.ModuleLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class InternalModuleLoader(private val libLoader: () -> LibraryLoader) : ModuleLoader {

    private var state = 60

    override fun loaderType(): Int {
        return 2
    }

    override fun currentState(): Int {
        return state
    }

    override fun load(name: String, path: String): Boolean {
        LoggerHolder.i(LogTag.DEFAULT, "load internal module lib: $name")
        state = 60
        // For name "login" this loads "login_module". The path is not used, and if loading throws,
        // state stays at 60 and the exception propagates.
        libLoader.invoke().loadLibrary("${name}_module")

        state = 70
        return true
    }
}
