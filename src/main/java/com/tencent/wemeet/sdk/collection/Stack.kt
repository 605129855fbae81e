/*
 * peekOrNull and popOrNull are the forms whose result may be null.
 */
package com.tencent.wemeet.sdk.collection

/** A last-in first-out stack. */
interface Stack<T> {
    val size: Int
    fun isEmpty(): Boolean
    fun peek(): T
    fun peekOrNull(): T?
    fun pop(): T
    fun popOrNull(): T?
    fun push(item: T)
}
