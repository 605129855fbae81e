/*
 * Loads native libraries through the hot patch loader when it is enabled and accepts the library,
 * and falls back to the wrapped base loader otherwise. Installation always goes straight to the
 * base loader.
 */
package com.tencent.wemeet.sdk.rdm

import android.content.Context
import com.tencent.wemeet.app.rdm.HotPatch
import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class HotPatchLibraryLoader(private val context: Context, private val baseLibraryLoader: LibraryLoader) :
    LibraryLoader {
    override fun installLibrary(library: String): String? {
        return baseLibraryLoader.installLibrary(library)
    }

    override fun loadLibrary(library: String) {
        // Short-circuiting means the patch loader is only called when enabled. A false return
        // sends the library to baseLibraryLoader instead.
        if (HotPatch.enabled && HotPatch.loadLibrary(context, library)) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "load library $library with Tinker", null, "unknown_file", "unknown_method", 0)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "load library $library with baseLibraryLoader", null, "unknown_file", "unknown_method", 0)
            baseLibraryLoader.loadLibrary(library)
        }
    }

}
