/*
 * Runs the initializer once, with the parameter of the first get call that sees no cached value,
 * and caches the result; if that result is null, the next get runs the initializer again.
 */
package com.tencent.wemeet.sdk.util

class Lazy1<T, V>(@JvmField val initializer: (T) -> V) {
    @JvmField
    var mValue: V? = null

    fun get(initParam: T): V {
        return mValue ?: initializer(initParam).also {
            mValue = it
        }
    }
}
