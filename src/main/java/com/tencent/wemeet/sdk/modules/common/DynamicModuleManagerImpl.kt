/*
 * Installs and loads modules delivered as separate apks, reporting each step to ModuleManager's
 * state listeners. startInstall runs an installer per module and, on success, records a ModuleInfo
 * with the feature apk file. startLoad runs a DynamicModuleLoader and reports whatever state it
 * reached. install reinstalls from a given apk path and records that path. Failures are logged and
 * reported as a state end carrying the exception text, not thrown to the caller.
 */
package com.tencent.wemeet.sdk.modules.common

import com.tencent.wemeet.df.installer.DynamicModuleInstaller
import com.tencent.wemeet.df.installer.FeatureFileManager
import com.tencent.wemeet.df.loader.DynamicModuleLoader
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.module.ModuleInfo
import com.tencent.wemeet.sdk.module.ModuleLoader
import com.tencent.wemeet.sdk.module.ModuleManager
import com.tencent.wemeet.sdk.module.ModuleMetaData
import com.tencent.wemeet.sdk.module.ModuleUpdateStateListener
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File

/**
 * Modules shipped as feature apks: installing copies the apk and extracts its libs and assets,
 * loading adds its dex, resources and libs to the app.
 */
class DynamicModuleManagerImpl : ModuleManager() {

    override fun startInstall(modules: List<ModuleMetaData>) {
        val context = AppGlobals.application
        for (metaData in modules) {
            val installer = DynamicModuleInstaller(metaData)
            // START_INSTALL goes out before work begins, so a listener such as LoadStatistics
            // starts its clock here.
            notifyStateChanged(metaData.name, ModuleUpdateStateListener.START_INSTALL, ModuleLoader.TYPE_DYNAMIC)
            try {
                installer.install()
                // moduleInfo is written only after install() returns, so a module whose install
                // throws gets no INSTALL_FINISH entry.
                moduleInfo[metaData.name] = ModuleInfo(
                    metaData, ModuleUpdateStateListener.INSTALL_FINISH,
                    FeatureFileManager.getFeatureApk(context, metaData.name, false)
                )
                notifyStateChanged(metaData.name, ModuleUpdateStateListener.INSTALL_FINISH, ModuleLoader.TYPE_DYNAMIC)
            } catch (e: Exception) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "install dynamic module ${metaData.name} failed", e, "unknown_file", "unknown_method", 0)
                // The end carries the installer's last state, showing how far it got; the loop
                // then carries on with the remaining modules.
                notifyStateEnd(metaData.name, installer.currentState(), ModuleLoader.TYPE_DYNAMIC, 0, e.toString())
            }
        }
    }

    override fun startLoad(name: String, path: String) {
        val loader = DynamicModuleLoader(LibraryLoader.global)
        notifyStateChanged(name, ModuleUpdateStateListener.START_LOAD, loader.loaderType())
        // Stays empty on success, so an empty end message means no exception.
        var msg = ""
        try {
            loader.load(name, path)
        } catch (e: Exception) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "load dynamic module $name failed", e, "unknown_file", "unknown_method", 0)
            msg = e.toString()
        }
        // The state is read even after an exception, so the reported state is the last step
        // reached, and notifyStateEnd runs exactly once either way.
        val state = loader.currentState()
        updateModuleInfo(name, state)
        notifyStateChanged(name, state, loader.loaderType())
        notifyStateEnd(name, state, loader.loaderType(), 0, msg)
    }

    /**
     * Installs the module again from the apk at path; returns its asset dir, or "" when nothing
     * was installed.
     */
    override fun install(path: String, name: String, version: String): String {
        val metaData = ModuleMetaData(name, version)
        val installer = DynamicModuleInstaller(metaData)
        val dir = installer.install(File(path))
        // An empty dir means nothing was installed, and moduleInfo is left unchanged.
        if (dir.isNotEmpty()) {
            moduleInfo[name] = ModuleInfo(metaData, ModuleUpdateStateListener.INSTALL_FINISH, File(path))
        }
        return dir
    }
}
