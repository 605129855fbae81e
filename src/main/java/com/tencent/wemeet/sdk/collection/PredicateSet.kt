/*
 * Keeps testValue equal to the predicate results of all members combined with operator, or false
 * when empty. add folds in one new result, and remove recomputes from scratch.
 */
package com.tencent.wemeet.sdk.collection

class PredicateSet<T>(
    val predicate: (T) -> Boolean,
    val operator: Boolean.(Boolean) -> Boolean,
    private val set: MutableSet<T> = LinkedHashSet<T>()
) {
    var testValue: Boolean = false
        private set

    private fun updateTestValue() {
        testValue = set.map(predicate).reduceOrNull { result, v ->
            v.operator(result)
        } ?: false
    }

    init {
        updateTestValue()
    }

    fun add(element: T) {
        // Elements already present change nothing; the first element seeds the value alone.
        if (set.add(element)) testValue = if (set.size == 1) predicate(element) else testValue.operator(predicate(element))
    }

    fun remove(element: T): Boolean {
        val result = set.remove(element)
        // Recomputes because a combined boolean cannot be undone one element at a time.
        if (result) updateTestValue()
        return result
    }
}
