/*
 * Load-time ModuleException whose cause defaults to a new empty Exception.
 */
package com.tencent.wemeet.sdk.module

class ModuleLoadException(
        override val errorCode: Int,
        override val msg: String,
        override val e: Throwable = Exception()
) : ModuleException(errorCode, msg, e)
