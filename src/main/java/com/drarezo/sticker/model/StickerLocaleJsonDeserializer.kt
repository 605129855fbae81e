/*
 * Converts, for Gson, between a JSON array of objects shaped like
 * {"locale":{"name":...},"value":...} and a StickerLocaleMap from locale name to text, in both
 * directions. Reading skips array entries that are not objects, and writing turns a null map into
 * an empty array.
 */
package com.drarezo.sticker.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class StickerLocaleJsonDeserializer:JsonDeserializer<StickerLocaleMap?>, JsonSerializer<StickerLocaleMap?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StickerLocaleMap? {
        val map = StickerLocaleMap()
        if (json.isJsonArray){
            json.asJsonArray.forEach {
                if (it.isJsonObject){
                    val locale = it.asJsonObject["locale"].asJsonObject["name"].asString
                    val value = it.asJsonObject["value"].asString
                    // A locale that appears twice in the array keeps the value of its last entry.
                    map[locale]=value
                }
            }
        }
        // Input that is not an array, or has no object entries, yields null instead of an empty
        // map.
        return if (map.isEmpty()) null else map
    }

    /** Writes the map back in the form [deserialize] reads (a sticker sent in a chat carries its names). */
    override fun serialize(src: StickerLocaleMap?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val array = JsonArray()
        src?.forEach { (locale, value) ->
            array.add(JsonObject().apply {
                add("locale", JsonObject().apply { addProperty("name", locale) })
                addProperty("value", value)
            })
        }
        return array
    }
}
