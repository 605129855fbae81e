/*
 * Waits on two or three Deferred values of different types together through the library awaitAll,
 * and returns their results as a Pair or Triple in argument order.
 */
package com.tencent.wemeet.sdk.coroutines

import kotlinx.coroutines.Deferred

suspend fun <T1, T2> awaitAll(deferred1: Deferred<T1>, deferred2: Deferred<T2>): Pair<T1, T2> {
    val (r1, r2) = kotlinx.coroutines.awaitAll<Any?>(deferred1, deferred2)
    @Suppress("UNCHECKED_CAST")
    return Pair(r1 as T1, r2 as T2)
}

suspend fun <T1, T2, T3> awaitAll(
    deferred1: Deferred<T1>,
    deferred2: Deferred<T2>,
    deferred3: Deferred<T3>
): Triple<T1, T2, T3> {
    val (r1, r2, r3) = kotlinx.coroutines.awaitAll<Any?>(deferred1, deferred2, deferred3)
    @Suppress("UNCHECKED_CAST")
    return Triple(r1 as T1, r2 as T2, r3 as T3)
}
