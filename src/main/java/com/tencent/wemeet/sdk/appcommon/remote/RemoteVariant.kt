package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A Variant as it crosses processes: a map {"type": Variant type, "value": plain value}, where the
 * plain value is null, a Boolean, String, Int, Long, Double, a List or a String-keyed Map of plain
 * values (what Parcel.writeMap carries).
 */
object RemoteVariant {

    private const val KEY_TYPE = "type"
    private const val KEY_VALUE = "value"

    /** [value] (a Variant, or any value Variant.of takes) as a remote map. */
    fun wrap(value: Any?): MutableMap<Any?, Any?> {
        val variant = Variant.of(value)
        return hashMapOf(KEY_TYPE to variant.type(), KEY_VALUE to variant.toAny())
    }

    /** The plain value of a remote map. */
    fun unwrap(map: Map<*, *>?): Any? = map?.get(KEY_VALUE)

    /** The variant of a remote map; null for a null map. */
    fun toVariant(map: Map<*, *>?): Variant? {
        map ?: return null
        val value = map[KEY_VALUE]
        return when (map[KEY_TYPE] as? Int) {
            Variant.TYPE_INT64, Variant.TYPE_UINT64 -> Variant.ofInteger((value as Number).toLong())
            else -> Variant.of(value)
        }
    }

    fun fromVariant(variant: Variant): MutableMap<Any?, Any?> = wrap(variant)

    /** Writes [variant] into [map] as a remote map. */
    fun setVariant(map: MutableMap<Any, Any>, variant: Variant) {
        map[KEY_TYPE] = variant.type()
        variant.toAny()?.let { map[KEY_VALUE] = it }
    }
}

/** This variant as a remote map (see [RemoteVariant]). */
@Suppress("UNCHECKED_CAST")
fun Variant.toRemoteMap(): MutableMap<Any, Any> = HashMap<Any, Any>().also { RemoteVariant.setVariant(it, this) }
