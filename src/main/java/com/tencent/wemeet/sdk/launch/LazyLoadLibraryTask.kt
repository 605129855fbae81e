/*
 * Loads each native library named in LazyLoadSo through the global LibraryLoader, one at a time in
 * list order, as part of the after-startup project.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.Task

class LazyLoadLibraryTask : Task("LazyLoadLibraryTask", true) {

    override fun run() {
        LazyLoadSo.libs.forEach {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $it", null, "unknown_file", "unknown_method", 0)
            // ImSDK is loaded under the name ImSDK_wemeet; every other entry is passed unchanged.
            when (it) {
                "ImSDK" -> {
                    LibraryLoader.global.loadLibrary("${it}_wemeet")
                }
                else -> {
                    LibraryLoader.global.loadLibrary(it)
                }
            }

        }
    }
}
