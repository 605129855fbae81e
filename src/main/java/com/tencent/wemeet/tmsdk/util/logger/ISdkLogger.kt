/*
 * Common logging contract; each message is a lambda that the implementation invokes to build the
 * text.
 */
package com.tencent.wemeet.tmsdk.util.logger

internal interface ISdkLogger {

    fun debug(message: () -> String)

    fun error(message: () -> String)

    fun info(message: () -> String)

    fun warning(message: () -> String)

    fun error(e: Throwable, message: () -> String)
}
