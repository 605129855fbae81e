package com.tencent.wemeet.sdk.util

/**
 * Holds a value made on first use by [creator]; unlike `lazy` it can tell whether it was made.
 */
class ValueHolder<T>(private val creator: () -> T) {

    private var created = false

    private var value: T? = null

    val isCreated: Boolean get() = created

    @Suppress("UNCHECKED_CAST")
    fun getOrCreate(): T {
        if (!created) {
            value = creator()
            created = true
        }
        return value as T
    }

    fun getOrNull(): T? = if (created) value else null
}
