package com.tencent.wemeet.sdk.collection

/** A map whose values are unique too, so it can be looked up backwards through [inverse]. */
interface MutableBiMap<K, V> : MutableMap<K, V> {
    val inverse: MutableBiMap<V, K>

    /** [Map.getOrDefault] for every API level. */
    fun getOrDefaultSafely(key: K, defaultValue: V): V
}

/**
 * A bidirectional map over a forward and a backward map. A value may stand under a second key
 * only when its name is in [allowList] (several routes to one page); the backward lookup then
 * keeps the first key.
 */
abstract class AbstractBiMap<K, V>(
    private val forward: MutableMap<K, V>,
    private val backward: MutableMap<V, K>
) : MutableBiMap<K, V>, MutableMap<K, V> by forward {

    override val inverse: MutableBiMap<V, K> by lazy { InverseBiMap(this, backward, forward) }

    override fun getOrDefaultSafely(key: K, defaultValue: V): V =
        if (forward.containsKey(key)) forward[key] as V else defaultValue

    override fun put(key: K, value: V): V? {
        val ownerOfValue = backward[value]
        if (ownerOfValue != null && ownerOfValue != key) {
            require(nameOf(value) in allowList) { "value $value is already bound to $ownerOfValue" }
            val old = forward.put(key, value)
            if (old != null && old != value && backward[old] == key) {
                backward.remove(old)
                forward.entries.firstOrNull { it.value == old }?.let { backward[old] = it.key }
            }
            return old
        }
        val old = forward.put(key, value)
        if (old != null && backward[old] == key) {
            backward.remove(old)
            forward.entries.firstOrNull { it.value == old }?.let { backward[old] = it.key }
        }
        backward[value] = key
        return old
    }

    override fun putAll(from: Map<out K, V>) {
        from.forEach { (k, v) -> put(k, v) }
    }

    override fun remove(key: K): V? {
        val old = forward.remove(key) ?: return null
        if (backward[old] == key) {
            backward.remove(old)
            // another key may still hold the value
            forward.entries.firstOrNull { it.value == old }?.let { backward[old] = it.key }
        }
        return old
    }

    override fun clear() {
        forward.clear()
        backward.clear()
    }

    override fun toString(): String = forward.toString()

    companion object {
        /** Names of values (class simple names) that may stand under more than one key. */
        @JvmField
        val allowList: MutableList<String> = ArrayList()

        private fun nameOf(value: Any?): String = when (value) {
            is Class<*> -> value.simpleName
            else -> value.toString()
        }
    }
}
