/*
 * Keeps a process-wide map from module name to ModuleRuntime. A name may be registered only once
 * and unregistered only while present, and getOrThrow rejects unknown names with
 * ModuleNotFoundException.
 */
package com.tencent.wemeet.sdk.appcommon.modularization.internal

import android.os.Build

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ModuleRuntimeRegistry {
    private val modules = HashMap<String, ModuleRuntime>()

    /**
     * Returns a copy, so later registrations don't change a list already handed out.
     */
    internal fun getModuleNames(): List<String> {
        return modules.keys.toList()
    }

    fun getOrThrow(name: String): ModuleRuntime = modules[name] ?: throw ModuleNotFoundException(name)

    fun register(name: String, runtime: ModuleRuntime) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "name = $name, runtime = $runtime", null, "unknown_file", "unknown_method", 0)
        // check throws IllegalStateException on a second registration of a name instead of
        // overwriting the first.
        check(name !in modules)
        modules[name] = runtime
    }

    fun unregister(name: String, runtime: ModuleRuntime) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "name = $name, runtime = $runtime", null, "unknown_file", "unknown_method", 0)
        check(name in modules)
        // From API 24 the entry is removed only if it still maps to this runtime; older platforms
        // lack that two-argument remove, so the name goes whatever it maps to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            modules.remove(name, runtime)
        } else {
            modules.remove(name)
        }
    }

    class ModuleNotFoundException(name: String) : RuntimeException("module '${name}' not found")

    class ModuleNotInitException(name: String) : RuntimeException("module '${name}' not init")
}
