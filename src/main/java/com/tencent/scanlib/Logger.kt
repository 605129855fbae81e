/*
 * Sink for four log levels, each taking a tag, a message and an optional throwable.
 */
package com.tencent.scanlib

interface Logger {
    fun d(tag: String, content: String, throwable: Throwable? = null)

    fun i(tag: String, content: String, throwable: Throwable? = null)

    fun w(tag: String, content: String, throwable: Throwable? = null)

    fun e(tag: String, content: String, throwable: Throwable? = null)
}
