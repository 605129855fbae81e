package com.drarezo.sticker.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class StickerLocaleJsonDeserializer:JsonDeserializer<StickerLocaleMap?> {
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
                    map[locale]=value
                }
            }
        }
        // A non-array input, or one with no object entries, yields null instead of an empty map.
        // Repeated locale names keep the last value.
        return if (map.isEmpty()) null else map
    }
}
