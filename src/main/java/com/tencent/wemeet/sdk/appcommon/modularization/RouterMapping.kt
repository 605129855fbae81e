package com.tencent.wemeet.sdk.appcommon.modularization

/**
 * The pages a module opens by router path (scheme).
 */
abstract class RouterMapping {

    abstract val SCHEME_MAP: Map<String, Class<*>>

    open fun getTargetClass(path: String): Class<*>? = SCHEME_MAP[path]
}
