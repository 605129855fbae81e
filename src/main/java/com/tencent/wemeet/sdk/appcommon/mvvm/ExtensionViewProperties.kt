/*
 * Exposes the "visible" boolean of a Variant map, read afresh on each access rather than stored.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import com.tencent.wemeet.sdk.appcommon.Variant

class ExtensionViewProperties (
    private val properties: Variant.Map
){
    val visible: Boolean
        get() = properties.getBoolean("visible")

    override fun toString(): String {
        return "{" +
                "visible=" + visible +
                "}"
    }
}
