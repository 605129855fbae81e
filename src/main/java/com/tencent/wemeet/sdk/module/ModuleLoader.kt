/*
 * Contract for a loader that reports its type (one of the TYPE_ constants) and its feature state,
 * and loads a named feature from a path.
 */
package com.tencent.wemeet.sdk.module

import java.io.IOException

interface ModuleLoader {
    companion object {
        const val TYPE_UNDEFINE = 0
        const val TYPE_DYNAMIC = 1
        const val TYPE_INTERNAL = 2
    }

    @LoaderType
    fun loaderType(): Int

    @FeatureState
    fun currentState(): Int

    /**
     * @param path 特性所在路径
     */
    @Throws(ModuleLoadException::class, IOException::class)
    fun load(name: String, path: String): Boolean

}
