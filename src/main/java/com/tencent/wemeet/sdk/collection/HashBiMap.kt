/*
 * Bidirectional map whose forward and reverse sides are both HashMaps sized by capacity.
 */
package com.tencent.wemeet.sdk.collection

/**
 * 哈希双向映射
 */
class HashBiMap<K, V>(
    capacity: Int = 16
) : AbstractBiMap<K, V>(
    HashMap(capacity),
    HashMap(capacity)
) {
    companion object {
        fun <K, V> create(map: Map<K, V>) = HashBiMap<K, V>().apply { putAll(map) }
    }
}
