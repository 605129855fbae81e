/*
 * Inverse view of a bidirectional map, sharing its two underlying maps in swapped roles.
 */
package com.tencent.wemeet.sdk.collection

class InverseBiMap<K, V>(
    private val outer: AbstractBiMap<V, K>,
    map1: MutableMap<K, V>,
    map2: MutableMap<V, K>
) : AbstractBiMap<K, V>(
    map1,
    map2
) {
    /**
     * Returning outer means inverting twice yields the original map object rather than a new view.
     */
    override val inverse: MutableBiMap<V, K> get() = outer
}
