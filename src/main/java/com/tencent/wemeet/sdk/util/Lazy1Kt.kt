@file:JvmName("Lazy1Kt")

package com.tencent.wemeet.sdk.util

/** A [Lazy1] made from [initializer]. */
fun <T, V> lazy1(initializer: (T) -> V): Lazy1<T, V> = Lazy1(initializer)
