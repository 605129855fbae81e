package com.branoro.oss.logger

/** Where the OSS upload client writes its log. */
interface LogPrinter {
    fun print(msg: String?, level: Level?)
    fun print(tag: String?, msg: String?, level: Level?)
    fun print(send: Throwable?)
    fun print(msg: String?, send: Throwable?)
}
