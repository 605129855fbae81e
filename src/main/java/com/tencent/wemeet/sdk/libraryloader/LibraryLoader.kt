/*
 * A pluggable native-library loader with a process-wide default: global starts as SYSTEM, which
 * logs and calls System.loadLibrary, and installing through SYSTEM yields null because it keeps
 * the interface default.
 */
package com.tencent.wemeet.sdk.libraryloader

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

interface LibraryLoader {
    companion object {
        val SYSTEM = object : LibraryLoader {
            override fun loadLibrary(library: String) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "loadLibrary with SYSTEM: $library",
                    null, "unknown_file", "unknown_method", 0
                )
                System.loadLibrary(library)
            }
        }

        /**
         * Volatile so a replacement loader assigned on one thread is seen by loads on other
         * threads.
         */
        @Volatile var global: LibraryLoader = SYSTEM
    }

    // 安装 so 文件，并且返回解压后的 so 文件路径
    fun installLibrary(library: String): String? = null

    // load library
    fun loadLibrary(library: String)
}
