/*
 * Builds a new array of the elements the predicate rejects, leaving the source array unchanged.
 */
package com.tencent.wemeet.ktextensions

inline fun <reified T : Any> Array<out T>.removeAll(predicate: (T) -> Boolean): Array<out T> {
    val ret = mutableListOf<T>()
    forEach {
        if (!predicate(it)) {
            ret.add(it)
        }
    }
    return ret.toTypedArray()
}
