/*
 * Base exception carrying an error code and message, both included in its text.
 */
package com.tencent.wemeet.sdk.module

open class ModuleException(
        open val errorCode: Int,
        open val msg: String,
        open val e: Throwable
) : Exception("error = $errorCode, msg = $msg", e)
