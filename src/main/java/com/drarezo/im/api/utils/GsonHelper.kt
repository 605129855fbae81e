/*
 * Each read takes a possibly null object and falls back instead of throwing, so callers can read
 * server payloads without their own checks; the JsonElement overload of getJsonObject first
 * requires an object and then delegates to the JsonObject one.
 */
package com.drarezo.im.api.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Lenient reads of JSON members: missing or null members give ""/0/null. */
object GsonHelper {
    @JvmStatic
    fun getString(obj: JsonObject?, key: String): String {
        val e = obj?.get(key)
        // A primitive gives its own text (the number 5 gives "5"), while an object or array gives
        // its JSON text, such as {"a":1}.
        return if (e == null || e.isJsonNull) "" else if (e.isJsonPrimitive) e.asString else e.toString()
    }

    @JvmStatic
    fun getInt(obj: JsonObject?, key: String): Int {
        val e = obj?.get(key)
        // runCatching turns a failed conversion, such as the string "abc" or an array, into 0, the
        // same value a stored 0 gives.
        return if (e == null || e.isJsonNull) 0 else runCatching { e.asInt }.getOrDefault(0)
    }

    @JvmStatic
    fun getJsonArray(obj: JsonObject?, key: String): JsonArray? = obj?.get(key)?.takeIf { it.isJsonArray }?.asJsonArray

    @JvmStatic
    fun getJsonObject(obj: JsonObject?, key: String): JsonObject? = obj?.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    @JvmStatic
    fun getJsonObject(element: JsonElement?, key: String): JsonObject? =
        element?.takeIf { it.isJsonObject }?.let { getJsonObject(it.asJsonObject, key) }
}
