/*
 * Lets Room store StickerLocaleMap columns as JSON text through Gson. A new Gson is created on
 * each call.
 */
package com.drarezo.sticker.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.drarezo.sticker.model.StickerLocaleMap

class StickerConverters {

    @TypeConverter
    fun jsonToLocaleMap(value: String?): StickerLocaleMap? {
        return Gson().fromJson(value, StickerLocaleMap::class.java)
    }

    @TypeConverter
    fun localeMapToJson(value: StickerLocaleMap?): String? {
        return Gson().toJson(value)
    }
}
