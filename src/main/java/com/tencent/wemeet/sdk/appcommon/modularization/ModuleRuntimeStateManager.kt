package com.tencent.wemeet.sdk.appcommon.modularization

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.modularization.internal.ModuleRuntimeRegistry

/**
 * Keeps the names of the loaded modules in a page's saved state, so a page restored in a new
 * process can tell which modules it was built with.
 */
object ModuleRuntimeStateManager {

    private const val KEY_MODULES = "wemeet_loaded_modules"

    var restoredModuleNames: List<String> = emptyList()
        private set

    fun onSaveInstanceState(outState: Bundle?) {
        outState?.putStringArrayList(KEY_MODULES, ArrayList(ModuleRuntimeRegistry.getModuleNames()))
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        restoredModuleNames = savedInstanceState?.getStringArrayList(KEY_MODULES) ?: return
    }
}
