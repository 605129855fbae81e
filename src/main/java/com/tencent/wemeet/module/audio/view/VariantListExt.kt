package com.tencent.wemeet.module.audio.view

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The items [fromIndex] (inclusive) to [toIndex] (exclusive) as a new Variant list, or null when
 * the range does not lie within the list.
 */
fun Variant.List.subListOrNull(fromIndex: Int, toIndex: Int): Variant.List? {
    if (fromIndex < 0 || toIndex > size || fromIndex > toIndex) return null
    return Variant.newList().also { sub ->
        subList(fromIndex, toIndex).forEach { sub.add(it.copy()) }
    }
}
