/*
 * Each level takes a message with or without a throwable. Only w also accepts a throwable alone.
 */
package com.drarezo.im

/** Log sink of the IM SDK (see Logger). */
interface Printer {
    fun v(msg: String)
    fun v(msg: String, throwable: Throwable)
    fun e(msg: String)
    fun e(msg: String, throwable: Throwable)
    fun w(msg: String)
    fun w(msg: String, throwable: Throwable)
    fun w(throwable: Throwable)
    fun d(msg: String)
    fun d(msg: String, throwable: Throwable)
    fun i(msg: String)
    fun i(msg: String, throwable: Throwable)
}
