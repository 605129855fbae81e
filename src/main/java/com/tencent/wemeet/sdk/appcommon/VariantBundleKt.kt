package com.tencent.wemeet.sdk.appcommon

import android.os.Bundle

/**
 * The map as Bundle extras, the way [toVariant] reads them back: strings, booleans, integers
 * (as Long, or Int for 32-bit types) and floating values by type, maps as nested Bundles, lists
 * as lists of Variants (the pages read them with `getParcelableArrayList<Variant>`); null entries
 * are left out.
 */
fun Variant.Map.toBundle(): Bundle {
    val bundle = Bundle()
    for ((key, value) in this) {
        when (value.type()) {
            Variant.TYPE_BOOLEAN -> bundle.putBoolean(key, value.asBoolean())
            Variant.TYPE_STRING -> bundle.putString(key, value.asString())
            Variant.TYPE_INT32, Variant.TYPE_UINT32 -> bundle.putInt(key, value.asInt())
            Variant.TYPE_INT64, Variant.TYPE_UINT64 -> bundle.putLong(key, value.asLong())
            Variant.TYPE_DOUBLE -> bundle.putDouble(key, value.asDouble())
            Variant.TYPE_FLOAT -> bundle.putFloat(key, value.asFloat())
            Variant.TYPE_MAP -> bundle.putBundle(key, value.asMap().toBundle())
            Variant.TYPE_LIST -> bundle.putParcelableArrayList(key, ArrayList(value.asList().map { it.copy() }))
        }
    }
    return bundle
}
