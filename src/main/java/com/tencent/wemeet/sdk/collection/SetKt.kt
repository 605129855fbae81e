/*
 * Helpers for set operations and diffing; the converter chooses whether a receiver is hashed
 * before membership checks.
 */
@file:JvmName("SetKt")

package com.tencent.wemeet.sdk.collection

@PublishedApi
internal fun <T> Collection<T>.safeToConvertToSet(): Boolean =
    size > 2 && this is ArrayList

@PublishedApi
internal fun <T> Iterable<T>.convertToSetForSetOperationWith(source: Iterable<T>): Collection<T> =
    when {
        this is Set ->
            this
        this is Collection ->
            when {
                // With fewer than two source elements, lookups are too few to justify hashing.
                source is Collection && source.size < 2 ->
                    this
                safeToConvertToSet() ->
                    toHashSet()
                else ->
                    this
            }
        else ->
            toHashSet()
    }

// 计算与another的差异：新增、移除的元素及交集
fun <T> Iterable<T>.diff(another: Collection<T>): DiffResult<T> {
    // Matches from this are removed from the hash, so leftovers become removed. Example: [1,2,2]
    // diff [2,3] gives added [1,2], intersection [2], removed [3].
    val hash = HashSet<T>(another)
    val add: MutableList<T> = ArrayList()
    val remove: MutableList<T> = ArrayList()
    val inter: MutableList<T> = ArrayList()

    for (r in this) {
        if (hash.remove(r)) {
            inter.add(r)
        } else {
            add.add(r)
        }
    }

    for (r in hash) {
        remove.add(r)
    }

    return DiffResult(add, remove, inter)
}
