/*
 * Abstract base for the managers that install and load modules. It keeps a name-keyed map of
 * ModuleInfo and a map of state listeners keyed by each listener's hash code. Subclasses do the
 * install and load work, and the notify methods pass each progress state or end result to every
 * registered listener. Both maps are plain HashMaps with no locking. The companion holds two
 * shared instances, dynamic and internal, whose setters must run before their getters are read.
 */
package com.tencent.wemeet.sdk.module

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

abstract class ModuleManager {
    val moduleInfo = HashMap<String, ModuleInfo>()
    /**
     * Keyed by hashCode rather than by the listener itself, so two distinct listeners with equal
     * hash codes share one slot.
     */
    val listeners = HashMap<Int, ModuleUpdateStateListener>()

    abstract fun startInstall(modules: List<ModuleMetaData>)
    abstract fun startLoad(name: String, path: String)
    abstract fun install(path: String, name: String, version: String): String

    val modules: HashMap<String, ModuleInfo>
        get() = moduleInfo

    fun notifyStateChanged(moduleName: String, state: Int, loaderType: Int) {
        // HashMap order is unspecified, so listeners are notified in no fixed order. Registering
        // or unregistering from inside a callback takes effect from the next notification.
        for (entry in listeners.entries.toList()) {
            entry.value.onStateUpdate(moduleName, state, loaderType)
        }
    }

    fun notifyStateEnd(
        moduleName: String,
        state: Int,
        loaderType: Int,
        compileMode: Int,
        msg: String
    ) {
        for (entry in listeners.entries.toList()) {
            entry.value.onLoadEnd(moduleName, state, loaderType, compileMode, msg)
        }
    }

    open fun registerStateListener(listener: ModuleUpdateStateListener) {
        // The duplicate check compares hash codes only, so a different listener with the same hash
        // code is rejected and logged as well.
        if (listeners.containsKey(listener.hashCode())) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "Duplicate registration ", null, "unknown_file", "unknown_method", 0)
            return
        }
        listeners[listener.hashCode()] = listener
    }

    fun unRegisterStateListener(listener: ModuleUpdateStateListener) {
        // A listener that was never registered is a no-op; otherwise the entry stored under its
        // hash code is removed.
        if (!listeners.containsKey(listener.hashCode())) {
            return
        }
        listeners.remove(listener.hashCode())
    }

    fun updateModuleInfo(name: String, state: Int) {
        // Only names already in the map are updated, and unknown names are never added. The entry
        // is replaced with a new ModuleInfo that keeps the old metadata and file path.
        if (moduleInfo.containsKey(name)) {
            val module = moduleInfo[name] ?: return
            moduleInfo.put(name, ModuleInfo(module.metaData, state, module.filePath))
        }
    }

    companion object {
        private var dynamicInstance: ModuleManager? = null
        private var internalInstance: ModuleManager? = null

        /**
         * The !! throws NullPointerException if setDynamicInstance has not been called; the
         * internal getter below behaves the same way.
         */
        val dynamic: ModuleManager
            get() = dynamicInstance!!

        val internal: ModuleManager
            get() = internalInstance!!

        fun setDynamicInstance(instance: ModuleManager) {
            dynamicInstance = instance
        }

        fun setInternalInstance(instance: ModuleManager) {
            internalInstance = instance
        }
    }
}
