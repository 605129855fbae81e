/*
 * Keeps a registry of dex class loaders keyed by module name. load creates and stores one, and
 * getClassloader and getRuntime look a name up, falling back to the loader of this object or
 * Class.forName when none is registered. getRuntime returns the static INSTANCE field of the
 * loaded class, the field through which a Kotlin object singleton is reached from Java.
 */
package com.tencent.wemeet.sdk.module

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import dalvik.system.BaseDexClassLoader
import java.io.File

object ModuleClassloaderProvider {

    private val moduleLoaders : HashMap<String, ClassLoader> = hashMapOf()

    fun getAllModuleLoaders(): HashMap<String, ClassLoader> {
        return moduleLoaders
    }

    fun getClassloader(name: String): ClassLoader {
        return if (moduleLoaders[name] != null) {
            moduleLoaders[name]!!
        } else {
            this::class.java.classLoader!!
        }
    }


    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun getRuntime(name: String, className: String): Any {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$name: $className", null, "unknown_file", "unknown_method", 0)
        // Accepts slash-separated names, e.g. com/x/Foo becomes com.x.Foo, the dotted form that
        // loadClass and Class.forName take.
        val classsimpleReplace = className.replace("/", ".")
        val clazz = if (moduleLoaders[name] != null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "use module loader", null, "unknown_file", "unknown_method", 0)
            moduleLoaders[name]?.loadClass(classsimpleReplace)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "use app loader", null, "unknown_file", "unknown_method", 0)
            Class.forName(classsimpleReplace)
        }
        return clazz?.getField("INSTANCE")?.get(null)!!
    }

    fun load(name: String, dexPath: String, optimizedDirectory: File?, librarySearchPath: String?, parent: ClassLoader?) {
        // Registering a name that is already present replaces its earlier loader.
        moduleLoaders[name] = BaseDexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent)
    }
}
