/*
 * Registers and loads modules that ship inside the app. startInstall does no file work: for each
 * module it records a ModuleInfo pointing at its asset directory under the modules dir, between
 * START_INSTALL and INSTALL_FINISH reports. startLoad runs an InternalModuleLoader, then reports
 * the reached state and the end. install from a file always refuses and returns an empty string.
 */
package com.tencent.wemeet.sdk.modules.common

import com.tencent.wemeet.module.loader.InternalModuleLoader
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.module.AppDirManager
import com.tencent.wemeet.sdk.module.LibLoader
import com.tencent.wemeet.sdk.module.ModuleInfo
import com.tencent.wemeet.sdk.module.ModuleLoader
import com.tencent.wemeet.sdk.module.ModuleManager
import com.tencent.wemeet.sdk.module.ModuleMetaData
import com.tencent.wemeet.sdk.module.ModuleUpdateStateListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Modules built into the app: their assets ship under assets/modules and their code in
 * lib<name>_module.so, so installing only registers them; the core loads each through
 * ModuleLoadApi.load.
 */
class InternalModuleManagerImpl(private val libLoader: () -> LibraryLoader = { LibraryLoader.global }) : ModuleManager() {

    override fun startInstall(modules: List<ModuleMetaData>) {
        val context = AppGlobals.application
        for (metaData in modules) {
            notifyStateChanged(metaData.name, ModuleUpdateStateListener.START_INSTALL, ModuleLoader.TYPE_INTERNAL)
            // Unlike the dynamic manager, the stored file is the module's asset directory rather
            // than an apk.
            moduleInfo[metaData.name] = ModuleInfo(
                metaData, ModuleUpdateStateListener.INSTALL_FINISH,
                AppDirManager.getAssetDir(context, metaData.assetName, AppDirManager.DIR_MODULES)
            )
            notifyStateChanged(metaData.name, ModuleUpdateStateListener.INSTALL_FINISH, ModuleLoader.TYPE_INTERNAL)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "internal modules installed: ${modules.size}", null, "unknown_file", "unknown_method", 0)
    }

    override fun startLoad(name: String, path: String) {
        val loader = InternalModuleLoader(libLoader)
        notifyStateChanged(name, ModuleUpdateStateListener.START_LOAD, loader.loaderType())
        // Throwable rather than Exception, because a missing or broken native library fails with
        // UnsatisfiedLinkError, which is an Error.
        var failure: Throwable? = null
        try {
            loader.load(name, path)
        } catch (e: Throwable) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "load internal module $name failed", e, "unknown_file", "unknown_method", 0)
            failure = e
        }
        // Read after any failure too, so listeners get the last step reached and exactly one end
        // report.
        val state = loader.currentState()
        updateModuleInfo(name, state)
        notifyStateChanged(name, state, loader.loaderType())
        notifyStateEnd(name, state, loader.loaderType(), 0, failure?.toString() ?: "")
        // Only a native link failure is passed on to the global library-load failure handler,
        // after the end state has been reported.
        if (failure is UnsatisfiedLinkError) {
            LibLoader.libraryLoadFailureHandler.onLibraryLoadFailure(failure)
        }
    }

    /**
     * Internal modules come with the app and are not installed from a file.
     */
    override fun install(path: String, name: String, version: String): String {
        LoggerHolder.log(4, LogTag.DEFAULT.name, "internal module $name can not be installed from $path", null, "unknown_file", "unknown_method", 0)
        // The empty result is the same "nothing installed" value that
        // DynamicModuleManagerImpl.install returns.
        return ""
    }
}
