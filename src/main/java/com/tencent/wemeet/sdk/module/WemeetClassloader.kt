/*
 * A ClassLoader whose parent is the app's dex loader. Its findClass falls back to searching every
 * module loader from ModuleClassloaderProvider. The singleton is built lazily from the loader of
 * this class, and the cast throws ClassCastException if that loader is not a BaseDexClassLoader.
 */
package com.tencent.wemeet.sdk.module

import android.os.SystemClock

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import dalvik.system.BaseDexClassLoader

class WemeetClassloader(val parent: BaseDexClassLoader) : ClassLoader(parent) {

    companion object {

        const val USE_MULTIPLE_CLASSLOADER = false

        val instance: WemeetClassloader by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WemeetClassloader(WemeetClassloader::class.java.classLoader as BaseDexClassLoader)
        }
    }

    /**
     * Returns null instead of throwing, so the search loop can go on to the next module. Each miss
     * is logged and its stack trace printed.
     */
    private fun load(className: String, classLoader: ClassLoader, moduleName: String): Class<*>? {
        try {
            return classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "class $className not found in module $moduleName", null, "unknown_file", "unknown_method", 0)
            e.printStackTrace()
        }
        return null
    }

    @Throws(ClassNotFoundException::class)
    override fun findClass(name: String): Class<*>? {
        var clazz: Class<*>? = null

        try {
            // loadClass reaches findClass only after the parent has failed. The base
            // ClassLoader.findClass throws ClassNotFoundException, so the search then moves on to
            // the modules.
            clazz = super.findClass(name)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        // Timing starts after the super attempt, so the logged cost covers only the module search;
        // it is logged even when no module is tried.
        val start = SystemClock.elapsedRealtime()
        if (clazz == null) {
            // Ask each module's loader in turn until one of them has the class
            for ((moduleName, moduleLoader) in ModuleClassloaderProvider.getAllModuleLoaders()) {
                clazz = load(name, moduleLoader, moduleName)
                if (clazz != null) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "class $name found in module $moduleName", null, "unknown_file", "unknown_method", 0)
                    break
                }
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "load module class cost = ${SystemClock.elapsedRealtime() - start}", null, "unknown_file", "unknown_method", 0)
        // The first module in the provider's iteration order that has the class wins; if none
        // does, the caller gets ClassNotFoundException.
        if (clazz == null) {
            throw ClassNotFoundException("$name not found")
        }
        return clazz
    }
}
