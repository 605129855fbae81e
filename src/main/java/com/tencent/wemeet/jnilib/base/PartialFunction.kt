/*
 * A function that runs its handler only on inputs its predicate accepts, throwing
 * IllegalArgumentException for any other input.
 */
package com.tencent.wemeet.jnilib.base

class PartialFunction<P, R>(private val canProcess: (P) -> Boolean, private val handler: (P) -> R) :
    (P) -> R {
    override fun invoke(p1: P): R {
        return if (isCanProcess(p1)) {
            handler(p1)
        } else {
            throw IllegalArgumentException("value: ($p1) isn't support by this function")
        }
    }

    fun isCanProcess(p1: P): Boolean = canProcess(p1)
}
